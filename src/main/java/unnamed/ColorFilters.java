/*
 * Builds a black color filter whose opacity is given as a percentage.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import org.jetbrains.annotations.NotNull;

public final class ColorFilters {
    /**
     * 创建黑色半透明遮罩滤镜
     * @param alpha 透明度百分比 (0-100)
     * @return 颜色滤镜
     */
    @NotNull
    public static final ColorFilter createAlphaFilter(int alpha) {
        // Integer division truncates, so 50 gives 127 and 100 gives 255. Values outside 0 to 100
        // are not clamped here.
        int alphaValue = (alpha * 255) / 100;
        int color = Color.argb(alphaValue, 0, 0, 0);
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER);
    }
}
