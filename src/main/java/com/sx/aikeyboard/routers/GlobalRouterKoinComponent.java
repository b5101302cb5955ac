/*
 * Keeps one process-wide object that hands out a UserUseCase and an AppUpdateViewModel from Koin,
 * plus a shared slot for the latest AppUpdateInfo. Each dependency is looked up in Koin's root
 * scope on the first call to its getter and then cached by its Lazy, so Koin must already be
 * started before either getter is first used. The AppUpdateInfo slot is a plain static field with
 * no locking: it is null until set, and each set replaces the previous value.
 */
package com.sx.aikeyboard.routers;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.ui.update.AppUpdateViewModel;
import com.sx.multiplatform.domain.model.update.AppUpdateInfo;
import com.sx.multiplatform.domain.usecase.UserUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import org.koin.mp.KoinPlatformTools;

@StabilityInferred(parameters = 0)
public final class GlobalRouterKoinComponent implements KoinComponent {

    @NotNull
    public static final GlobalRouterKoinComponent INSTANCE = new GlobalRouterKoinComponent();
    @NotNull
    private static final Lazy userUseCase$delegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<UserUseCase>() {
        @Override
        public UserUseCase invoke() {
            KoinComponent component = GlobalRouterKoinComponent.INSTANCE;
            Qualifier qualifier = null;
            Function0 parameters = null;
            // This class is final and implements only KoinComponent, so the instanceof test is
            // false and the root scope of the global Koin context is used.
            Scope scope = component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope();
            return (UserUseCase) scope.get(Reflection.getOrCreateKotlinClass(UserUseCase.class), qualifier, parameters);
        }
    });
    @NotNull
    private static final Lazy updateViewModel$delegate = LazyKt.lazy(KoinPlatformTools.INSTANCE.defaultLazyMode(), new Function0<AppUpdateViewModel>() {
        @Override
        public AppUpdateViewModel invoke() {
            KoinComponent component = GlobalRouterKoinComponent.INSTANCE;
            Qualifier qualifier = null;
            Function0 parameters = null;
            Scope scope = component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope();
            return (AppUpdateViewModel) scope.get(Reflection.getOrCreateKotlinClass(AppUpdateViewModel.class), qualifier, parameters);
        }
    });

    /**
     * Static, so every caller reads and writes one shared value through this singleton.
     */
    @Nullable
    private static AppUpdateInfo appUpdateInfo;
    public static final int $stable = 8;

    @Override
    @NotNull
    public Koin getKoin() {
        // Uses KoinComponent's default, which returns the global Koin context that the Lazy
        // lookups above depend on.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Nullable
    public final AppUpdateInfo getAppUpdateInfo() {
        return appUpdateInfo;
    }

    /**
     * Overwrites the shared value for all readers, and null clears it; the last write wins.
     */
    public final void setAppUpdateInfo(@Nullable AppUpdateInfo appUpdateInfo) {
        GlobalRouterKoinComponent.appUpdateInfo = appUpdateInfo;
    }

    @NotNull
    public final UserUseCase getUserUseCase() {
        return (UserUseCase) userUseCase$delegate.getValue();
    }

    @NotNull
    public final AppUpdateViewModel getUpdateViewModel() {
        return (AppUpdateViewModel) updateViewModel$delegate.getValue();
    }
}
