package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

/**
 * 短视频解析返回数据
 */
@Serializable
data class ShortVideoParseResponse(
    val videoUrl: String? = null,
    val coverUrl: String? = null,
    val duration: Int? = null,
)
