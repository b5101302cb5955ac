/*
 * Lets a SimpleShareCallback receive ShareCallback events. Success is forwarded with only the
 * platform, and failures and cancellations both become onFailure with a text message.
 */
package com.sx.framework.kotlin.multiplatform.share.result

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform

/**
 * ShareCallback 适配器
 *
 * 将 SimpleShareCallback 适配为 ShareCallback
 *
 * @property simpleCallback 简化回调
 */
class ShareCallbackAdapter(
    private val simpleCallback: SimpleShareCallback
) : ShareCallback {

    override fun onSuccess(platform: SharePlatform, message: String?) {
        simpleCallback.onSuccess(platform)
    }

    /**
     * The error type and throwable are dropped. A null message falls back to the error type's
     * default text.
     */
    override fun onFailure(platform: SharePlatform, errorType: ShareError, message: String?, throwable: Throwable?) {
        simpleCallback.onFailure(platform, message ?: errorType.getMessage())
    }

    override fun onCancel(platform: SharePlatform, message: String?) {
        simpleCallback.onFailure(platform, message ?: "用户取消分享")
    }
}
