package com.sx.multiplatform.domain.repository;

import com.sx.multiplatform.domain.model.chat.HistoryChatMessage;
import com.sx.multiplatform.domain.model.user.User;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * getCurrentUser returns without suspending and may be null. The others suspend.
 */
public interface ChatMessageRepository {
    @Nullable
    Object clearMessages(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    User getCurrentUser();

    /**
     * Accepts a null id.
     */
    @Nullable
    Object getHistory(@Nullable String str, @NotNull Continuation<? super List<HistoryChatMessage>> continuation);

    @Nullable
    Object saveMessage(@NotNull HistoryChatMessage historyChatMessage, @NotNull Continuation<? super Unit> continuation);

    /**
     * All three string arguments may be null.
     */
    @Nullable
    Object sendMessage(@Nullable String str, @Nullable String str2, @Nullable String str3, @NotNull Continuation<? super Unit> continuation);
}
