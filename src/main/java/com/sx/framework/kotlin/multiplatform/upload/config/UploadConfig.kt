package com.sx.framework.kotlin.multiplatform.upload.config

/**
 * 上传配置数据类
 *
 * @param uploadToken 上传令牌
 * @param fileKey 文件唯一标识
 * @param accessUrl 访问路径的基础URL
 */
data class UploadConfig(
    val uploadToken: String?,
    val fileKey: String?,
    val accessUrl: String?
)
