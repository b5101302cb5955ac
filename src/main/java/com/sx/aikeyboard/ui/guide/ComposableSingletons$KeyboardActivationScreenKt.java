/*
 * Holds one composable lambda that emits no UI, built once as a static and reached through the
 * INSTANCE singleton. The lambda delegates to emptyLambdaContent, which at most opens and closes a
 * trace event when it runs.
 */
package com.sx.aikeyboard.ui.guide;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$KeyboardActivationScreenKt {

    @NotNull
    public static final ComposableSingletons$KeyboardActivationScreenKt INSTANCE = new ComposableSingletons$KeyboardActivationScreenKt();

    /**
     * Built once when the class loads, so every caller of getEmptyLambda receives this same
     * object; its key matches the one passed to traceEventStart below.
     */
    @NotNull
    private static Function2<Composer, Integer, Unit> emptyLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1038683328, false, (Function2<Composer, Integer, Unit>) (composer, changed) -> emptyLambdaContent(composer, changed));

    // Composable lambda with no content of its own
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit emptyLambdaContent(Composer composer, int changed) {
        // Example: changed = 2 gives (2 & 3) = 2, so the first argument is false and the composer
        // may skip to the group end; changed = 1 or 3 makes it true and forces the body to run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Start and end are each guarded by isTraceInProgress, so no trace event is emitted
            // when tracing is off.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1038683328, changed, -1, "com.sx.aikeyboard.ui.guide.ComposableSingletons$KeyboardActivationScreenKt.lambda$-1038683328.<anonymous> (KeyboardActivationScreen.kt:179)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getEmptyLambda() {
        return emptyLambda;
    }
}
