package com.sx.multiplatform.domain.repository;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending event call. The name and the property map are required.
 */
public interface TraceRepository {
    @Nullable
    Object trackEvent(@NotNull String str, @NotNull Map<String, ? extends Object> map, @NotNull Continuation<? super Unit> continuation);
}
