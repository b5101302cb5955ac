/*
 * Holds a process-wide flag that controls whether a dialog may be shown: canShowDialog returns
 * true until setIsShowing(true), and becomes true again only when a caller sets the flag back to
 * false.
 */
package com.sx.aikeyboard.ui.update;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class AppUpdateDialogManager {
    @NotNull
    public static final AppUpdateDialogManager INSTANCE = new AppUpdateDialogManager();
    public static final int $stable = 8;
    private static boolean isShowing;

    public static boolean canShowDialog() {
        return !isShowing;
    }

    public static void setIsShowing(boolean showing) {
        isShowing = showing;
    }
}
