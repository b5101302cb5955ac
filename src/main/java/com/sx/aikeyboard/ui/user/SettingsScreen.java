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

/**
 * Stateless screen that only hosts SettingsContent.
 */
@StabilityInferred(parameters = 1)
public final class SettingsScreen extends AbstractScreen {
    public static final int $stable = 0;

    @Override
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public void Content(@Nullable Composer compose, final int i) {
        Composer composerStartRestartGroup = compose.startRestartGroup(1902443121);
        // There are no parameters to compare, so bit 0 of i, which requests a forced run, is the
        // only change signal passed.
        if (composerStartRestartGroup.shouldExecute((i & 1) != 0, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1902443121, i, -1, "com.sx.aikeyboard.ui.user.SettingsScreen.Content (SettingsScreen.kt:37)");
            }
            // 0 means no argument flags are passed to the content.
            SettingsScreenKt.SettingsContent(composerStartRestartGroup, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            SettingsScreen screen = this;
            scopeUpdateScopeEndRestartGroup.updateScope((composer, i3) -> recomposeContent(screen, i, composer, (int) i3));
        }
    }

    /**
     * Restart entry. OR-ing 1 into the original flags forces Content to run again.
     */
    public static final Unit recomposeContent(SettingsScreen settingsScreen, int i, Composer composer, int i2) {
        settingsScreen.Content(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
