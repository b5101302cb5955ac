package com.sx.aikeyboard.multiplatform;

import androidx.compose.ui.window.DialogProperties;
import androidx.compose.ui.window.SecureFlagPolicy;

import org.jetbrains.annotations.NotNull;

public final class Dialog_androidKt {
    @NotNull
    public static final DialogProperties createDialogProperties(boolean isDismissOnBackPress, boolean isDismissOnClickOutside, boolean isUsePlatformDefaultWidth, boolean isEdgeToEdge, boolean isDismissOnClickOutside2) {
        return new DialogProperties(isDismissOnBackPress, isDismissOnClickOutside, SecureFlagPolicy.SecureOff, isUsePlatformDefaultWidth, !isEdgeToEdge);
    }

    /**
     * Each bit of defaultMask marks one argument that takes its default of true, from 1 for
     * isDismissOnBackPress up to 16 for isDismissOnClickOutside2. For example, defaultMask = 5
     * defaults isDismissOnBackPress and isUsePlatformDefaultWidth and keeps the caller's other
     * three. obj is not read.
     */
    public static DialogProperties createDialogProperties$default(boolean isDismissOnBackPress, boolean isDismissOnClickOutside, boolean isUsePlatformDefaultWidth, boolean isEdgeToEdge, boolean isDismissOnClickOutside2, int defaultMask, Object obj) {
        if ((defaultMask & 1) != 0) {
            isDismissOnBackPress = true;
        }
        if ((defaultMask & 2) != 0) {
            isDismissOnClickOutside = true;
        }
        if ((defaultMask & 4) != 0) {
            isUsePlatformDefaultWidth = true;
        }
        if ((defaultMask & 8) != 0) {
            isEdgeToEdge = true;
        }
        if ((defaultMask & 16) != 0) {
            isDismissOnClickOutside2 = true;
        }
        return createDialogProperties(isDismissOnBackPress, isDismissOnClickOutside, isUsePlatformDefaultWidth, isEdgeToEdge, isDismissOnClickOutside2);
    }
}
