package com.sx.aikeyboard.ai.feature.tools.model

import kotlinx.serialization.Serializable

/**
 * 视频下载记录
 */
@Serializable
data class VideoDownloadRecord(
    val originalUrl: String,        // 原始分享链接
    val videoUrl: String,           // 视频地址
    val coverUrl: String? = null,   // 视频封面
    val localFilePath: String,      // 本地文件路径
    val userId: String,             // 下载用户
    val downloadTime: Long          // 下载时间
)
