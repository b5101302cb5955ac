/*
 * Draws this screen by resolving a RegisterUseCase through Koin and handing it, with the composer,
 * to RegisterMbtiScreenContent, which draws the UI. Around that call, a restart group wraps the
 * body, a changed-flag check on this instance decides whether the body may be skipped, and a scope
 * lambda lets the runtime call Content again when it recomposes.
 */
package com.sx.aikeyboard.ui.register;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.ui.AbstractScreen;
import com.sx.multiplatform.domain.usecase.RegisterUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.Nullable;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.mp.KoinPlatformTools;

@StabilityInferred(parameters = 1)
public final class RegisterMbtiScreen extends AbstractScreen implements KoinComponent {
    public static final int $stable = 0;

    /**
     * Forces the Lazy, running its initializer on first access; Content builds a fresh Lazy each
     * time its body runs, so each run does one Koin lookup.
     */
    private static final RegisterUseCase getRegisterUseCase(Lazy<RegisterUseCase> registerUseCase$delegate) {
        return registerUseCase$delegate.getValue();
    }

    @Override // com.sx.aikeyboard.ui.AbstractScreen
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public void Content(@Nullable Composer $composer, final int $changed) {
        $composer = $composer.startRestartGroup(-272315835);
        int $dirty;
        if (($changed & 6) == 0) {
            // Bits 1 and 2 of $changed describe this screen instance; when the caller left them
            // unset, the instance is compared here, giving 4 for different and 2 for same.
            $dirty = ($composer.changed(this) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // Example: with $changed 0 and the same instance, $dirty is 2, ($dirty & 3) is 2, and the
        // body may be skipped; with a different instance $dirty is 4, 4 & 3 is 0, and the body
        // runs.
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-272315835, $dirty, -1, "com.sx.aikeyboard.ui.register.RegisterMbtiScreen.Content (RegisterMbtiScreen.kt:62)");
            }
            // Resolves the use case from the component's own scope, or from Koin's root scope
            KoinComponent component = this;
            RegisterMbtiScreenKt.RegisterMbtiScreenContent(getRegisterUseCase(LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(),
                    () -> (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope()
                            : component.getKoin().getScopeRegistry().getRootScope())
                            .get(Reflection.getOrCreateKotlinClass(RegisterUseCase.class), null, null))),
                    $composer, RegisterUseCase.$stable);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            RegisterMbtiScreen screen = this;
            scope.updateScope((composer, force) -> recomposeContent(screen, $changed, composer, (int) force));
        }
    }

    public static final Unit recomposeContent(RegisterMbtiScreen screen, int $changed, Composer $composer, int $force) {
        screen.Content($composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
