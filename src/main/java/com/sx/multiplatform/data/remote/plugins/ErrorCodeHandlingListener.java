/*
 * Callback receiving a response error code, the possibly null response, and the request path it
 * came from.
 */
package com.sx.multiplatform.data.remote.plugins;

import com.sx.multiplatform.base.net.BaseResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ErrorCodeHandlingListener {
    void onErrorCode(@NotNull String code, @Nullable BaseResponse<?> response, @NotNull String requestPath);
}
