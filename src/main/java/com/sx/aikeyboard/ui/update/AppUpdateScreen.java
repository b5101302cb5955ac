/*
 * Draws this screen by calling AppUpdateContent inside a Compose restart group. Because the only
 * input it checks is the force bit, the body runs on a forced recomposition and may otherwise be
 * skipped, and a scope lambda lets the runtime call Content again.
 */
package com.sx.aikeyboard.ui.update;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.ui.AbstractScreen;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;
import org.koin.core.component.KoinComponent;

@StabilityInferred(parameters = 1)
public final class AppUpdateScreen extends AbstractScreen implements KoinComponent {
    public static final int $stable = 0;

    @Override // com.sx.aikeyboard.ui.AbstractScreen
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public void Content(@Nullable Composer $composer, final int $changed) {
        $composer = $composer.startRestartGroup(-1102078411);
        // Only bit 0 of $changed, the force flag, is used here; it serves both as the changed
        // signal and as the flags passed to shouldExecute.
        int $force = $changed & 1;
        if ($composer.shouldExecute($force != 0, $force)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1102078411, $changed, -1, "com.sx.aikeyboard.ui.update.AppUpdateScreen.Content (AppUpdateScreen.kt:33)");
            }
            AppUpdateScreenKt.AppUpdateContent($composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            AppUpdateScreen screen = this;
            // The lambda keeps this instance and the original $changed so that a later
            // recomposition can rerun Content with the same inputs.
            scope.updateScope((composer, force) -> recomposeContent(screen, $changed, composer, (int) force));
        }
    }

    public static final Unit recomposeContent(AppUpdateScreen screen, int $changed, Composer $composer, int $force) {
        // OR-ing in 1 sets the force bit so the rerun is not skipped, and updateChangedFlags
        // rewrites the remaining bits for that rerun.
        screen.Content($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
