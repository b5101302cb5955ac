/*
 * Process-wide singleton that gives navigation code a UserUseCase and an AppUpdateViewModel from
 * Koin, plus a mutable slot for the latest AppUpdateInfo. Both dependencies are resolved lazily on
 * first access using Koin's default lazy mode, so Koin must be started before either getter is
 * first called. After that, each getter returns the same instance every time. appUpdateInfo is a
 * plain static field with no synchronisation, and it starts null.
 */
package com.sx.aikeyboard.navigation;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sx.aikeyboard.ui.update.AppUpdateViewModel;
import com.sx.multiplatform.domain.model.update.AppUpdateInfo;
import com.sx.multiplatform.domain.usecase.UserUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.mp.KoinPlatformTools;

@StabilityInferred(parameters = 0)
public final class GlobalNavigationKoinComponent implements KoinComponent {
    @NotNull
    public static final GlobalNavigationKoinComponent INSTANCE = new GlobalNavigationKoinComponent();
    @NotNull
    private static final Lazy userUseCase$delegate;
    @NotNull
    private static final Lazy updateViewModel$delegate;
    @Nullable
    private static AppUpdateInfo appUpdateInfo;
    public static final int $stable;

    @Override
    @NotNull
    public Koin getKoin() {
        // Uses the Koin instance supplied by KoinComponent's default implementation.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    private GlobalNavigationKoinComponent() {
    }

    @NotNull
    public final UserUseCase getUserUseCase() {
        return (UserUseCase) userUseCase$delegate.getValue();
    }

    @NotNull
    public final AppUpdateViewModel getUpdateViewModel() {
        return (AppUpdateViewModel) updateViewModel$delegate.getValue();
    }

    @Nullable
    public final AppUpdateInfo getAppUpdateInfo() {
        return appUpdateInfo;
    }

    public final void setAppUpdateInfo(@Nullable AppUpdateInfo value) {
        // Overwrites any earlier value, and passing null clears it.
        appUpdateInfo = value;
    }

    static {
        // INSTANCE is already assigned here because its initializer appears earlier in the class,
        // so each injector receives a non-null receiver.
        GlobalNavigationKoinComponent userUseCaseReceiver = INSTANCE;
        LazyThreadSafetyMode userUseCaseLazyMode = KoinPlatformTools.INSTANCE.defaultLazyMode();
        // No qualifier or parameters are passed, so each lookup resolves the unqualified
        // definition for its type.
        Qualifier qualifier = null;
        Function0 parameters = null;
        userUseCase$delegate = LazyKt.lazy(userUseCaseLazyMode, new UserUseCaseInjector(userUseCaseReceiver, qualifier, parameters));
        GlobalNavigationKoinComponent updateViewModelReceiver = INSTANCE;
        LazyThreadSafetyMode updateViewModelLazyMode = KoinPlatformTools.INSTANCE.defaultLazyMode();
        updateViewModel$delegate = LazyKt.lazy(updateViewModelLazyMode, new AppUpdateViewModelInjector(updateViewModelReceiver, qualifier, parameters));
        $stable = 8;
    }
}
