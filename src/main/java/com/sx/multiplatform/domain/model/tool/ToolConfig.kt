/*
 * Serializable description of a tool: name, avatar URL, explanation and tips, each null when
 * absent from the input.
 */
package com.sx.multiplatform.domain.model.tool

import kotlinx.serialization.Serializable

@Serializable
 data class ToolConfig(
     val toolName: String? = null,
     val avatarUrl: String? = null,
     val toolExplanation: String? = null,
     val toolTips: List<String>? = null,

 )
