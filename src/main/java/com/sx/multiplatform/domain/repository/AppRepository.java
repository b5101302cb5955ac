package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.config.AppBaseConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getConfig returns without suspending and may be null. fetchConfig and saveConfig suspend.
 */
public interface AppRepository {
    @Nullable
    AppBaseConfig getConfig();

    @Nullable
    Object fetchConfig(@NotNull Continuation<? super AppBaseConfig> continuation);

    @Nullable
    Object saveConfig(@NotNull AppBaseConfig appBaseConfig, @NotNull Continuation<? super Unit> continuation);
}
