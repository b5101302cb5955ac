/*
 * Creates a ripple drawable tinted with the given color.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;

import org.jetbrains.annotations.NotNull;

public final class RippleUtils {
    @NotNull
    public static final RippleDrawable createRipple(@ColorInt int rippleColor) {
        ColorStateList colorStateList = ColorStateList.valueOf(rippleColor);
        // The color drawable made from -1 is the mask that bounds where the ripple draws. The
        // content layer is null, so nothing is drawn beneath the ripple.
        return new RippleDrawable(colorStateList, null, new ColorDrawable(-1));
    }
}
