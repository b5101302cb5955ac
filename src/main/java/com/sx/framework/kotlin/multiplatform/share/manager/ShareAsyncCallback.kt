/*
 * Adapts ShareCallback to a coroutine for ShareManager.shareAsync: onSuccess, onFailure and
 * onCancel each wrap their arguments in the matching ShareResult and resume the
 * CancellableContinuation given at construction, ending the caller's suspension with that value.
 * An early rejection in share() resumes through onFailure at once, while an exception such as the
 * uninitialized-state check propagates out of shareAsync instead.
 */
package com.sx.framework.kotlin.multiplatform.share.manager

import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.result.ShareResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 异步分享回调适配器
 * Adapter for async share callback (using Coroutine)
 */
class ShareAsyncCallback(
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
