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
    /**
     * Shared for the whole process. It is null until setAppUpdateInfo is called, and a null value
     * also clears it.
     */
    @Nullable
    private static AppUpdateInfo appUpdateInfo;
    public static final int $stable;

    @Override
    @NotNull
    public Koin getKoin() {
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
        appUpdateInfo = value;
    }

    static {
        // INSTANCE is assigned before this block runs, so both lazies capture a non-null receiver.
        // Nothing is resolved from Koin until the first getter call, which means Koin must be
        // started by then.
        GlobalNavigationKoinComponent $this$userUseCase_delegate$iv = INSTANCE;
        LazyThreadSafetyMode mode$iv = KoinPlatformTools.INSTANCE.defaultLazyMode();
        Qualifier qualifier$iv = null;
        // A null qualifier and null parameters mean the default, unqualified binding is resolved.
        Function0 parameters$iv = null;
        userUseCase$delegate = LazyKt.lazy(mode$iv, new GlobalNavigationKoinComponent$special$$inlined$inject$default$1($this$userUseCase_delegate$iv, qualifier$iv, parameters$iv));
        GlobalNavigationKoinComponent $this$updateViewModel_delegate$iv = INSTANCE;
        LazyThreadSafetyMode mode$iv2 = KoinPlatformTools.INSTANCE.defaultLazyMode();
        updateViewModel$delegate = LazyKt.lazy(mode$iv2, new GlobalNavigationKoinComponent$special$$inlined$inject$default$2($this$updateViewModel_delegate$iv, qualifier$iv, parameters$iv));
        $stable = 8;
    }
}
