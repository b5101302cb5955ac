package com.sx.framework.kotlin.multiplatform.upload.result

import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform

/**
 * 上传结果数据类
 *
 */
data class UploadResult(
    val platform: UploadPlatform,            // 上传平台
    val status: UploadStatus,                // 上传状态
    val url: String? = null,                 // 上传成功后的URL
    val error: UploadError? = null,          // 错误信息
    val message: String? = null              // 附加消息
)
