package com.sx.business.domain.repository;

import com.sx.business.domain.model.invite.InviteAndUpdateInfo;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AndroidAppUpdateRepository {
    /**
     * This suspends, and the InviteAndUpdateInfo may arrive through the continuation instead of
     * the return value.
     */
    @Nullable
    Object fetchUpdateInfo(@NotNull String str, @NotNull Continuation<? super InviteAndUpdateInfo> continuation);
}
