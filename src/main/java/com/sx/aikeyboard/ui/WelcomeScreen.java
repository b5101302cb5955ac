/*
 * Compose screen that decides at the start of the app between showing the welcome content and
 * moving on. Content starts a restart group, reads the status and navigation bar heights, resets
 * the shared update view model and builds a Lazy for a WelcomeViewModel. It then passes
 * renderContent into the Scaffold slot as a remembered composable lambda. renderContent shows
 * WelcomeScreenContent while compliance is not accepted; once it is accepted, it navigates to HOME
 * if the feature is disabled and otherwise draws nothing. restartContent lets Compose run Content
 * again, with forced flags, when its scope is invalidated.
 */
package com.sx.aikeyboard.ui;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.multiplatform.Platform_androidKt;
import com.sx.aikeyboard.navigation.AppNavigator;
import com.sx.aikeyboard.navigation.GlobalNavigationKoinComponent;
import com.sx.aikeyboard.navigation.Screens;
import com.sx.aikeyboard.ui.welcome.WelcomeViewModel;
import com.sx.aikeyboard.utils.ScreenUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.Nullable;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.mp.KoinPlatformTools;

@kotlin.Deprecated(message = "")
@StabilityInferred(parameters = 1)
public final class WelcomeScreen extends AbstractScreen {
    public static final int $stable = 0;

    @Override
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public void Content(@Nullable Composer composer, int changed) {
        composer = composer.startRestartGroup(822367800);
        int $dirty = changed;
        // If the caller left the bits for `this` unset, compare now: 4 means changed and 2 means
        // the same.
        if ((changed & 6) == 0) {
            $dirty |= composer.changed(this) ? 4 : 2;
        }
        // Runs the body unless the bits for `this` say "same" and nothing forces it. For example,
        // $dirty = 2 gives 2 and can skip, $dirty = 4 gives 0, and $dirty = 3 gives 3, and both of
        // these run.
        if (composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(822367800, $dirty, -1, "com.sx.aikeyboard.ui.WelcomeScreen.Content (WelcomeScreen.kt:63)");
            }
            // The bar heights are read here but their values are not used in this method.
            ScreenUtilsKt.getStatusBarHeight(composer, 0);
            ScreenUtilsKt.getNavigationBarHeight(composer, 0);
            // Runs on every execution of this body, not only the first, so the shared update view
            // model is reset each time the screen recomposes.
            GlobalNavigationKoinComponent.INSTANCE.getUpdateViewModel().reset();
            // A new Lazy is built each time the body runs, and the Koin lookup happens only if
            // renderContent actually asks for the view model.
            Lazy welcomeViewModelDelegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<WelcomeViewModel>() {
                @Override
                public WelcomeViewModel invoke() {
                    KoinComponent component = WelcomeScreen.this;
                    Qualifier qualifier = null;
                    Function0 parameters = null;
                    // Uses the screen's own scope if the screen is a KoinScopeComponent, and the
                    // Koin root scope otherwise.
                    Scope scope = component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope();
                    return (WelcomeViewModel) scope.get(Reflection.getOrCreateKotlinClass(WelcomeViewModel.class), qualifier, parameters);
                }
            });
            // The 63 mask marks the six leading null arguments as defaults. $dirty << 21 moves
            // the change bits for this into the slot masked by 0x1c00000. For example, $dirty = 4
            // gives 0x800000.
            AbstractScreen.ComposeDefaultImpls.Scaffold(null, null, null, null, null, null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-550220205, true,
                            (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> renderContent(welcomeViewModelDelegate, innerComposer, (int) innerChanged),
                            composer, 54),
                    this, composer, $dirty << 21 & 0x1c00000 | 0x180000, 63);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the previous output of this group in place.
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // A restart callback is registered only when Compose returns a scope, that is, when
            // this group can be recomposed on its own.
            endRestartGroup.updateScope((innerComposer, innerChanged) -> restartContent(this, changed, innerComposer, (int) innerChanged));
        }
    }

    /**
     * The first call runs the Koin lookup held in the Lazy, and later calls on the same Lazy
     * return that instance.
     */
    public static final WelcomeViewModel getWelcomeViewModel(Lazy<WelcomeViewModel> welcomeViewModelDelegate) {
        return welcomeViewModelDelegate.getValue();
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit renderContent(Lazy welcomeViewModelDelegate, Composer composer, int changed) {
        // Uses the same skip rule as Content, applied to the flags Compose passes into the slot
        // lambda.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-550220205, changed, -1, "com.sx.aikeyboard.ui.WelcomeScreen.Content.<anonymous> (WelcomeScreen.kt:72)");
            }
            if (!Platform_androidKt.isComplianceAccepted()) {
                // The two branches use different group keys so that Compose keeps their slot
                // contents apart when the compliance state flips.
                composer.startReplaceGroup(-480638446);
                WelcomeScreenKt.WelcomeScreenContent(getWelcomeViewModel(welcomeViewModelDelegate), composer, 0);
                composer.endReplaceGroup();
            } else {
                // This empty group keeps the group structure the same as in the other branch when
                // nothing is drawn.
                composer.startReplaceGroup(-2014839561);
                composer.endReplaceGroup();
                // The navigate call is made during composition, so it runs each time this branch
                // executes while compliance is accepted and the feature is disabled.
                if (Platform_androidKt.isFeatureDisabled()) {
                    AppNavigator.INSTANCE.navigate(Screens.HOME);
                }
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static final Unit restartContent(WelcomeScreen screen, int changed, Composer composer, int unused) {
        // OR-ing in 1 forces the restarted Content to run instead of skipping. updateChangedFlags
        // adjusts the caller's bits for the new pass.
        screen.Content(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
