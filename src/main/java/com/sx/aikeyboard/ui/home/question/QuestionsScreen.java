/*
 * Plugs the QuestionsScreen composable into the AbstractScreen contract. Content opens a restart
 * group, then either skips or draws QuestionsScreenKt.QuestionsScreen, and registers
 * restartContent so the runtime can recompose this screen alone. The class carries a deprecation
 * marker.
 */
package com.sx.aikeyboard.ui.home.question;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.ui.AbstractScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

@kotlin.Deprecated(message = "已停用")
@StabilityInferred(parameters = 1)
public final class QuestionsScreen extends AbstractScreen {
    public static final int $stable = 0;

    /**
     * Recomposition entry point: it sets bit 0 of the saved flags before calling Content again, so
     * the restarted call sees (mask0 & 1) != 0 and runs the body instead of skipping.
     */
    public static final Unit restartContent(QuestionsScreen questionsScreen, int i, Composer composer, int i2) {
        questionsScreen.Content(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    @Override // com.sx.aikeyboard.ui.AbstractScreen
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public void Content(@Nullable Composer composer, final int mask0) {
        Composer $composer = composer.startRestartGroup(-1338992695);
        // Example: with mask0 = 0 the first argument is false and the composer may skip to the
        // group end; on restart the flags become 0 | 1 = 1, which forces the body.
        if (!$composer.shouldExecute((mask0 & 1) != 0, mask0 & 1)) {
            $composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1338992695, mask0, -1, "com.sx.aikeyboard.ui.home.question.QuestionsScreen.Content (QuestionsScreen.kt:43)");
            }
            QuestionsScreenKt.QuestionsScreen($composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        // A null result means there is no scope to update, so no restart lambda is registered.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new Function2() {
                @Override // kotlin.jvm.functions.Function2
                public final Object invoke(Object obj, Object obj2) {
                    return QuestionsScreen.restartContent(QuestionsScreen.this, mask0, (Composer) obj, ((Integer) obj2).intValue());
                }
            });
        }
    }
}
