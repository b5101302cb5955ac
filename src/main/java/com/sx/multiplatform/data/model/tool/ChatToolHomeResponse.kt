package com.sx.multiplatform.data.model.tool

import kotlinx.serialization.Serializable

/**
 * 首页
 */
@Serializable
data class ChatToolHomeResponse(
    val banners: List<Banner>? = null,
    val toolGroups: List<ToolGroup>? = null
)
