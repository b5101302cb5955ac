/*
 * Shows the settings screen by calling SettingsContent inside a Compose restart group. Content
 * either runs that call or skips to the end of the group. It then registers a callback that
 * re-enters through recomposeContent with bit 0 set, which forces the next run.
 */
package com.sx.aikeyboard.ui.user;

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

@StabilityInferred(parameters = 1)
public final class SettingsScreen extends AbstractScreen {
    public static final int $stable = 0;

    @Override
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public void Content(@Nullable Composer $composer, final int $changed) {
        // The key given here is repeated in the trace event, so both name this group.
        Composer composerStartRestartGroup = $composer.startRestartGroup(1902443121);
        // There are no parameters to compare, so bit 0 of $changed, which requests a forced run, is the
        // only change signal passed.
        if (composerStartRestartGroup.shouldExecute(($changed & 1) != 0, $changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1902443121, $changed, -1, "com.sx.aikeyboard.ui.user.SettingsScreen.Content (SettingsScreen.kt:37)");
            }
            // 0 is passed as the changed mask because SettingsContent receives no arguments
            // besides the composer.
            SettingsScreenKt.SettingsContent(composerStartRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping keeps whatever this group emitted on its previous run.
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            SettingsScreen screen = this;
            scopeUpdateScopeEndRestartGroup.updateScope((composer, force) -> recomposeContent(screen, $changed, composer, (int) force));
        }
    }

    /**
     * The force bit is added so a restart always runs the body, since with no parameters that bit
     * is the only thing shouldExecute checks.
     */
    public static final Unit recomposeContent(SettingsScreen settingsScreen, int $changed, Composer composer, int force) {
        settingsScreen.Content(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
