package com.sx.business.domain.repository;

import com.sx.business.domain.model.ai.QiNiuCloudConfig;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UploadRepository {
    /**
     * This suspends, and the QiNiuCloudConfig for the given string arrives through the
     * continuation.
     */
    @Nullable
    Object fetchUploadConfig(@NotNull String str, @NotNull Continuation<? super QiNiuCloudConfig> continuation);
}
