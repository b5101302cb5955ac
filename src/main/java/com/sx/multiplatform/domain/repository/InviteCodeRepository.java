package com.sx.multiplatform.domain.repository;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspending redemption. The code string must be non-null.
 */
public interface InviteCodeRepository {
    @Nullable
    Object redeemInviteCode(@NotNull String str, @NotNull Continuation<? super String> continuation);
}
