/*
 * Reasons an upload fails, passed to UploadCallback.onFailure.
 */
package com.sx.framework.kotlin.multiplatform.upload.result

/**
 * 上传错误类型
 */
enum class UploadError {
    CONTENT_INVALID,
    PLATFORM_NOT_SUPPORTED,
    UPLOAD_FAILED,
    TOKEN_INVALID
}
