package com.sx.business.domain.repository;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KeyboardEditRepository {
    /**
     * This suspends, and the edited String arrives through the continuation.
     */
    @Nullable
    Object editKeyboardContent(@NotNull String str, @NotNull Continuation<? super String> continuation);
}
