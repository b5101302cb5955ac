package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.chat.AIChat;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending call. Its first argument is required and its second may be null.
 */
public interface ChatRepository {
    @Nullable
    Object sendChat(@NotNull String str, @Nullable String str2, @NotNull Continuation<? super AIChat> continuation);
}
