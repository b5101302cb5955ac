package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * 1. 在对方是 LLM 的情况下，需要选择路径、规划方案、查看景点等场景时：
 */
@Serializable
data class NavigationConfig(
    val itemType: String? = null, // 例如: "地名"、"地址"、"目的地" 等
    val usageDescription: String? = null, // 告诉 LLM 用途描述
    val needChatTarget: Boolean? = null,
    val operationType: String? = null,    // 运营告知如何使用的途径
    val defaultPlaceholder: String? = null    // 默认占位符，如需要用来填充的示例
)
