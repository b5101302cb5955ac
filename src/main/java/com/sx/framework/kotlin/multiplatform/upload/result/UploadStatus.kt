/*
 * Two-way upload outcome: SUCCESS or FAILURE.
 */
package com.sx.framework.kotlin.multiplatform.upload.result

/**
 * 上传状态
 */
enum class UploadStatus {
    SUCCESS,
    FAILURE
}
