package com.sx.aikeyboard.multiplatform;

import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.SecureFlagPolicy;

import org.jetbrains.annotations.NotNull;

public final class Dialog_androidKt {
    @NotNull
    public static final DialogProperties createDialogProperties(boolean isDismissOnBackPress, boolean isDismissOnClickOutside, boolean isUsePlatformDefaultWidth, boolean isDismissOnBackPress2, boolean isDismissOnClickOutside2) {
        return new DialogProperties(isDismissOnBackPress, isDismissOnClickOutside, SecureFlagPolicy.SecureOff, isUsePlatformDefaultWidth, !isDismissOnBackPress2);
    }

    /**
     * Each bit of i marks one argument that takes its default of true, from 1 for z up to 16 for
     * z5. For example, i = 5 defaults z and z3 and keeps the caller's z2, z4 and z5. obj is not
     * read.
     */
    public static DialogProperties createDialogProperties$default(boolean z, boolean z2, boolean z3, boolean z4, boolean z5, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        if ((i & 2) != 0) {
            z2 = true;
        }
        if ((i & 4) != 0) {
            z3 = true;
        }
        if ((i & 8) != 0) {
            z4 = true;
        }
        if ((i & 16) != 0) {
            z5 = true;
        }
        return createDialogProperties(z, z2, z3, z4, z5);
    }
}
