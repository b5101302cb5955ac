/*
 * One chat tool entry for kotlinx serialization; any field missing from the input stays null.
 */
package com.sx.multiplatform.data.model.tool

import kotlinx.serialization.Serializable

@Serializable
data class Tool(
    val toolType: String? = null,
    val toolText: String? = null,
    val description: String? = null,
    val usageCount: String? = null,
    val config: ToolConfig? = null
)
