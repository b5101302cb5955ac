/*
 * Serializable group of ToolItem entries with a type and name; each field is null when absent from
 * the input.
 */
package com.sx.multiplatform.domain.model.tool

import kotlinx.serialization.Serializable

@Serializable
 data class ToolGroup(
     val groupType: String? = null,
     val groupName: String? = null,
     val tools: List<ToolItem>? = null)
