/*
 * Converts dp to pixels through the shared screen adapter instance.
 */
package unnamed;

import com.sx.aikeyboard.view.adaptation.ViewScreenAdapter;

public final class ScreenAdapterUtils {
    public static final float adaptDimension(float dp) {
        return ViewScreenAdapter.Companion.getInstance().dpToPx(dp);
    }
}
