/*
 * Serializable model holding optional banner and tool-group lists, each null when missing from
 * input.
 */
package com.sx.multiplatform.domain.model.tool

import kotlinx.serialization.Serializable

@Serializable
data class ChatToolHome(
    val banners: List<ToolBanner>? = null,
    val toolGroups: List<ToolGroup>? = null,
)
