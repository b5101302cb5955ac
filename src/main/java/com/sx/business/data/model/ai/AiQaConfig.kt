package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * AI问答配置
 */
@Serializable
data class AiQaConfig(
    val description: String? = null,  // 功能描述
    val defaultPlaceholder: String? = null  // 默认引导语
)
