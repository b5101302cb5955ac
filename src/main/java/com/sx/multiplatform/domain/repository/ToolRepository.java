package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.tool.ChatToolHome;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getCachedToolHome returns without suspending and may be null. saveToolHome accepts null.
 */
public interface ToolRepository {
    @Nullable
    ChatToolHome getCachedToolHome();

    @Nullable
    Object getToolHome(@NotNull Continuation<? super ChatToolHome> continuation);

    @Nullable
    Object saveToolHome(@Nullable ChatToolHome chatToolHome, @NotNull Continuation<? super Unit> continuation);
}
