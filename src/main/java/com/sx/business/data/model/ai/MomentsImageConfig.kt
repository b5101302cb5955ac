package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * 3. 发送朋友圈图片期望：
 */
@Serializable
data class MomentsImageConfig(
    val description: String? = null, // 可选描述
    val defaultPlaceholder: String? = null // 默认占位符
)
