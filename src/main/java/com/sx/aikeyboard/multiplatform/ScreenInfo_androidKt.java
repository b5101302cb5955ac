package com.sx.aikeyboard.multiplatform;

import androidx.compose.ui.unit.Dp;

public final class ScreenInfo_androidKt {
    /**
     * Both defaults are 0 dp, and isTablet always returns false.
     */
    public static final float getDefaultWidth() {
        return Dp.constructor_impl(0);
    }

    public static final float getDefaultHeight() {
        return Dp.constructor_impl(0);
    }

    public static final boolean isTablet() {
        return false;
    }

    /**
     * The px value becomes the dp value with no density factor, so 100 gives 100 dp.
     */
    public static final float toDpWidth(int px) {
        return Dp.constructor_impl(px);
    }

    public static final float toDpHeight(int px) {
        return Dp.constructor_impl(px);
    }
}
