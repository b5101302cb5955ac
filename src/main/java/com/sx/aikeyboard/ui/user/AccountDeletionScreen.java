/*
 * Shows the account deletion screen by resolving a ProfileViewModel and a UserUseCase through Koin
 * and handing both to AccountDeletionScreenContent. Content runs inside a Compose restart group.
 * It works out whether this screen instance changed, then either runs the body or skips to the end
 * of the group. Last, it registers a callback that calls recomposeContent, so the runtime can
 * re-run Content by itself. Each run of the body builds two new Lazy holders and reads them at
 * once, so the Koin lookups happen on every run instead of being kept across runs.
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
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel;
import com.sx.multiplatform.domain.usecase.UserUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.Nullable;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.scope.Scope;
import org.koin.mp.KoinPlatformTools;

@StabilityInferred(parameters = 1)
public final class AccountDeletionScreen extends AbstractScreen implements KoinComponent {
    public static final int $stable = 0;

    /**
     * Reading the Lazy runs its initializer on first access, and that initializer is what performs
     * the Koin lookup.
     */
    private static final ProfileViewModel resolveProfileViewModel(Lazy<ProfileViewModel> lazy) {
        return lazy.getValue();
    }

    public static final UserUseCase resolveUserUseCase(Lazy<UserUseCase> lazy) {
        return lazy.getValue();
    }

    @Override
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public void Content(@Nullable Composer $composer, final int $changed) {
        // The same key starts the group and labels the trace event, so both refer to this group.
        Composer composerStartRestartGroup = $composer.startRestartGroup(1563608417);
        int $dirty;
        // Bits 1–2 of $changed tell whether this screen changed. When both are 0 the state is unknown, so
        // it is compared and recorded as 4 (changed) or 2 (same).
        if (($changed & 6) == 0) {
            $dirty = (composerStartRestartGroup.changed(this) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // The body may be skipped only when the low two bits of $dirty equal 2, meaning the screen
        // is unchanged and no forced run was asked for. Example: $changed 0 with an equal screen
        // gives $dirty 2, and 2 & 3 is 2, so skipping is allowed. A changed screen gives 4, and 4
        // & 3 is 0, so it runs. A forced call carries bit 0, giving 3, so it also runs.
        if (composerStartRestartGroup.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1563608417, $dirty, -1, "com.sx.aikeyboard.ui.user.AccountDeletionScreen.Content (UnsubscribeScreen.kt:31)");
            }
            KoinPlatformTools koinPlatformTools = KoinPlatformTools.INSTANCE;
            // Dependencies are resolved from the component's own scope when it has one, otherwise from the root scope
            Lazy profileViewModelLazy = LazyKt.lazy(koinPlatformTools.defaultLazyMode(), new Function0() {
                @Override
                public final ProfileViewModel invoke() {
                    KoinComponent koinComponent = AccountDeletionScreen.this;
                    if (koinComponent instanceof KoinScopeComponent) {
                        return (ProfileViewModel) ((KoinScopeComponent) koinComponent).getScope().get(Reflection.getOrCreateKotlinClass(ProfileViewModel.class), null, null);
                    }
                    Scope rootScope = koinComponent.getKoin().getScopeRegistry().getRootScope();
                    KClass kClass = Reflection.getOrCreateKotlinClass(ProfileViewModel.class);
                    return (ProfileViewModel) rootScope.get(kClass, null, null);
                }
            });
            Lazy userUseCaseLazy = LazyKt.lazy(koinPlatformTools.defaultLazyMode(), new Function0() {
                @Override
                public final UserUseCase invoke() {
                    KoinComponent koinComponent = AccountDeletionScreen.this;
                    if (koinComponent instanceof KoinScopeComponent) {
                        return (UserUseCase) ((KoinScopeComponent) koinComponent).getScope().get(Reflection.getOrCreateKotlinClass(UserUseCase.class), null, null);
                    }
                    Scope rootScope = koinComponent.getKoin().getScopeRegistry().getRootScope();
                    KClass kClass = Reflection.getOrCreateKotlinClass(UserUseCase.class);
                    return (UserUseCase) rootScope.get(kClass, null, null);
                }
            });
            // Only UserUseCase's stability marker goes into the changed mask, shifted 3 bits into
            // the second argument's slot; the view model argument adds no bits.
            UnsubscribeScreenKt.AccountDeletionScreenContent(resolveProfileViewModel(profileViewModelLazy), resolveUserUseCase(userUseCaseLazy), composerStartRestartGroup, UserUseCase.$stable << 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        // A null result means the runtime holds no scope to restart, so no callback is registered.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            AccountDeletionScreen screen = this;
            // The callback reuses the original $changed, not $dirty, and it does not pass on its
            // force argument.
            scopeUpdateScopeEndRestartGroup.updateScope((composer, force) -> recomposeContent(screen, $changed, composer, (int) force));
        }
    }

    /**
     * Setting bit 0 forces the body to run on a restart, and updateChangedFlags adjusts the flags
     * before they are reused; Unit is returned to fit the callback's return type.
     */
    public static final Unit recomposeContent(AccountDeletionScreen accountDeletionScreen, int $changed, Composer composer, int force) {
        accountDeletionScreen.Content(composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
