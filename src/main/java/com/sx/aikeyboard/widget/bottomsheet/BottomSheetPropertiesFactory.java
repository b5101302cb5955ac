package com.sx.aikeyboard.widget.bottomsheet;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 创建不同的 BottomSheet 窗口属性
 */
@StabilityInferred(parameters = 1)
public final class BottomSheetPropertiesFactory {

    public static final int $stable = 0;
    @NotNull
    public static final BottomSheetPropertiesFactory INSTANCE = new BottomSheetPropertiesFactory();

    /**
     * All three factories return insets of zero on every side, so they give identical results and
     * no inset offset, whichever one a sheet uses.
     */
    @Composable
    @NotNull
    public final WindowInsets createDefault(@Nullable Composer composer, int changed) {
        // Start and end are gated on the same check, so each trace start gets exactly one end;
        // keep the inset creation between them.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1905896030, changed, -1, "com.sx.aikeyboard.widget.bottomsheet.BottomSheetPropertiesFactory.createDefault (BottomSheetPropertiesFactory.kt:11)");
        }
        WindowInsets windowInsets = WindowInsetsKt.WindowInsets(0, 0, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return windowInsets;
    }

    @Composable
    @NotNull
    public final WindowInsets createFullScreen(@Nullable Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(626346480, changed, -1, "com.sx.aikeyboard.widget.bottomsheet.BottomSheetPropertiesFactory.createFullScreen (BottomSheetPropertiesFactory.kt:15)");
        }
        WindowInsets windowInsets = WindowInsetsKt.WindowInsets(0, 0, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return windowInsets;
    }

    @Composable
    @NotNull
    public final WindowInsets createWithoutBottomInsets(@Nullable Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1982851402, changed, -1, "com.sx.aikeyboard.widget.bottomsheet.BottomSheetPropertiesFactory.createWithoutBottomInsets (BottomSheetPropertiesFactory.kt:21)");
        }
        WindowInsets windowInsets = WindowInsetsKt.WindowInsets(0, 0, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return windowInsets;
    }
}
