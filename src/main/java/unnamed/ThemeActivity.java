/*
 * Host screen whose data comes from the theme manager singleton rather than from the app
 * container.
 */
package unnamed;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.data.theme.ThemeManager;

@StabilityInferred(parameters = 0)
public final class ThemeActivity extends BaseFragment2 {
    public static final int STABILITY_BITS = 8;

    public ThemeActivity() {
        super(ThemeManager.INSTANCE.getThemeHostData());
    }
}
