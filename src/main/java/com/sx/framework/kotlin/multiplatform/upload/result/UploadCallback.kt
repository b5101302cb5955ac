/*
 * Receives progress updates, the resulting URL on success, or an UploadError with an optional
 * message. Each call is tagged with its platform.
 */
package com.sx.framework.kotlin.multiplatform.upload.result

import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform

/**
 * 上传回调
 */
interface UploadCallback {
    fun onProgress(platform: UploadPlatform, progress: Double)
    fun onSuccess(platform: UploadPlatform, url: String)
    fun onFailure(platform: UploadPlatform, error: UploadError, message: String?)
}
