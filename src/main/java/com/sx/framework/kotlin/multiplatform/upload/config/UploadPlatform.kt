/*
 * Upload backends: the Qiniu cloud service or a custom one.
 */
package com.sx.framework.kotlin.multiplatform.upload.config

/**
 * 上传平台
 */
enum class UploadPlatform {
    QINIU,
    CUSTOM
}
