package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

/* 图片生成请求体
*/
@Serializable
data class ImageGenerationRequest(
    val text: String,
) : AbstractTypeRequest()
