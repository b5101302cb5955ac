/*
 * Holds one tool entry's optional fields for kotlinx serialization.
 */
package com.sx.multiplatform.domain.model.tool

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so JSON missing any key still decodes.
 */
@Serializable
data class ToolItem(
    val toolType: String? = null,
    val toolText: String? = null,
    val description: String? = null,
    val usageCount: String? = null,
    val config: ToolConfig? = null
)
