package com.sx.business.domain.repository;

import com.sx.business.domain.model.app.AppBaseConfigInfo;
import com.sx.business.domain.model.app.AppBaseInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All three members suspend. refreshConfig completes with Unit and returns no config itself.
 */
public interface AppRepository {
    @Nullable
    Object getAppBaseConfig(@NotNull Continuation<? super AppBaseConfigInfo> continuation);

    @Nullable
    Object getBaseInfo(@NotNull Continuation<? super AppBaseInfo> continuation);

    @Nullable
    Object refreshConfig(@NotNull Continuation<? super Unit> continuation);
}
