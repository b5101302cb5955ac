package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * 置顶数据项（V3格式）
 */
@Serializable
data class StickyItemV3(
    val itemType: String? = null,
    val name: String? = null,
    val label: String? = null,
    val usageDescription: String? = null,
    val needChatTarget: Boolean? = null,
    val operationType: String? = null,
    val defaultPlaceholder: String? = null
)
