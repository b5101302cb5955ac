/*
 * Host screen built from the settings host data that the app container singleton supplies at
 * construction.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class SettingsHostActivity extends BaseFragment2 {
    public static final int STABILITY_BITS = 8;

    public SettingsHostActivity() {
        super(AppContainer.Companion.getInstance().getSettingsHostData());
    }
}
