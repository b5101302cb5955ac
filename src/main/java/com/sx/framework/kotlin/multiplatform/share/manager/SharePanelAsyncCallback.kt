/*
 * Turns share-panel callbacks into a coroutine result for ShareManager.showSharePanelAsync:
 * onSuccess, onFailure and onCancel each build the matching ShareResult and resume the
 * CancellableContinuation given at construction. An early failure in showSharePanel, such as
 * invalid content or an empty platform list, resumes it at once through onFailure with SYSTEM as
 * the platform.
 */
package com.sx.framework.kotlin.multiplatform.share.manager

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.result.ShareResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 分享面板异步回调适配器
 * Adapter for async share panel callback (using Coroutine)
 */
class SharePanelAsyncCallback(
    private val continuation: CancellableContinuation<ShareResult>,
) : ShareCallback {
    override fun onSuccess(platform: SharePlatform, message: String?) {
        continuation.resume(ShareResult.Success(platform, message))
    }

    override fun onFailure(
        platform: SharePlatform,
        error: ShareError,
        errorMessage: String?,
        throwable: Throwable?,
    ) {
        continuation.resume(ShareResult.Failure(platform, error, errorMessage, throwable))
    }

    override fun onCancel(platform: SharePlatform, message: String?) {
        continuation.resume(ShareResult.Cancel(platform, message))
    }
}
