/*
 * Builds Compose DialogProperties in four preset ways, one through the no-argument constructor and
 * three through the shared createDialogProperties helper. The singleton INSTANCE holds no state,
 * so the methods can be called in any order.
 */
package com.sx.aikeyboard.widget.dialog;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.window.DialogProperties;

import com.sx.aikeyboard.multiplatform.Dialog_androidKt;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog 属性工厂
 */
@StabilityInferred(parameters = 1)
public final class DialogPropertiesFactory {

    public static final int $stable = 0;
    @NotNull
    public static final DialogPropertiesFactory INSTANCE = new DialogPropertiesFactory();

    @NotNull
    public final DialogProperties createDefault() {
        return new DialogProperties();
    }

    @NotNull
    public final DialogProperties createPlatformProperties() {
        // By Kotlin's $default convention, mask 3 (bits 0 and 1) makes the first two arguments
        // take the helper's own defaults, so only the last three false values apply.
        return Dialog_androidKt.createDialogProperties$default(false, false, false, false, false, 3, null);
    }

    @NotNull
    public final DialogProperties createCustomProperties() {
        // All five flags are passed explicitly as false, with no defaults involved.
        return Dialog_androidKt.createDialogProperties(false, false, false, false, false);
    }

    @NotNull
    public final DialogProperties createSecureProperties() {
        // Mask 28 is 4+8+16, so the third to fifth arguments take the helper's defaults and only
        // the first two false values apply.
        return Dialog_androidKt.createDialogProperties$default(false, false, false, false, false, 28, null);
    }
}
