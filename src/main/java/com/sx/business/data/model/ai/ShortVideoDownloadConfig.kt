package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * 短视频下载配置
 */
@Serializable
data class ShortVideoDownloadConfig(
    val description: String? = null,
    val defaultPlaceholder: String? = null
)
