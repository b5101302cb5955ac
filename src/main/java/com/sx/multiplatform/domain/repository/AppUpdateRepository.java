package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.update.AppUpdateInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending update check that takes a required string argument.
 */
public interface AppUpdateRepository {
    @Nullable
    Object checkUpdate(@NotNull String str, @NotNull Continuation<? super AppUpdateInfo> continuation);
}
