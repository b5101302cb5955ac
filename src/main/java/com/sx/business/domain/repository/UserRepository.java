package com.sx.business.domain.repository;

import com.sx.business.domain.model.user.ChatTargetListResult;
import com.sx.multiplatform.domain.model.user.User;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserRepository {
    @Nullable
    Object fetchChatTargetList(@NotNull Continuation<? super ChatTargetListResult> continuation);

    @Nullable
    User getCurrentUser();

    /**
     * This returns a primitive int, so it cannot signal an absent user with null the way
     * getCurrentUser can.
     */
    int getUserId();

    @Nullable
    Object queryUserProfileDetail(@NotNull Continuation<? super User> continuation);

    @Nullable
    Object refreshUserProfile(@NotNull Continuation<? super Unit> continuation);

    void setCurrentUser(@Nullable User user);
}
