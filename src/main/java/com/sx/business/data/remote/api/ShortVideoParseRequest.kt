package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

/**
 * 短视频解析请求
 */
@Serializable
data class ShortVideoParseRequest(
    val text: String,
) : AbstractTypeRequest()
