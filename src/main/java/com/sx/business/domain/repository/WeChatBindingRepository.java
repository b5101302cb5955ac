package com.sx.business.domain.repository;

import com.sx.business.domain.model.wechat.WeChatBindingResponse;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WeChatBindingRepository {
    /**
     * This suspends, and the WeChatBindingResponse for the given string arrives through the
     * continuation.
     */
    @Nullable
    Object bindWeChat(@NotNull String str, @NotNull Continuation<? super WeChatBindingResponse> continuation);
}
