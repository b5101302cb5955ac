/*
 * Host screen built from the main host data, which is taken from the app container singleton at
 * construction.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class MainHostActivity extends BaseFragment2 {
    public static final int STABILITY_BITS = 8;

    public MainHostActivity() {
        super(AppContainer.Companion.getInstance().getMainHostData());
    }
}
