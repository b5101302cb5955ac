package com.sx.framework.kotlin.multiplatform.share.result

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * 分享结果回调
 *
 * The share code calls onStart, onSuccess, onFailure and onCancel. Callers may implement either
 * those or the other names (onError, onShareStart, onShareSuccess, onShareFailed, onShareCancel):
 * each method by default passes on to its other name, and the last ones do nothing.
 */
interface ShareCallback {
    fun onStart(platform: SharePlatform) = onShareStart(platform)

    fun onSuccess(platform: SharePlatform, message: String?) = onShareSuccess(platform, message)

    fun onFailure(platform: SharePlatform, error: ShareError, message: String?, throwable: Throwable? = null) =
        onError(platform, error, message, throwable)

    fun onCancel(platform: SharePlatform, message: String?) = onShareCancel(platform, message)

    fun onError(platform: SharePlatform, error: ShareError, message: String?, throwable: Throwable?) =
        onShareFailed(platform, error, message, throwable)

    fun onShareStart(platform: SharePlatform) {}

    fun onShareSuccess(platform: SharePlatform, message: String?) {}

    fun onShareFailed(platform: SharePlatform, error: ShareError, message: String?, throwable: Throwable?) {}

    fun onShareCancel(platform: SharePlatform, message: String?) {}
}
