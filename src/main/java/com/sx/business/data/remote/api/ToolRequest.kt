/*
 * Serializable request payload naming a tool type, with optional text and image URLs left null
 * when absent.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class ToolRequest(
    val toolType: String,
    val textInput: String? = null,
    val imageUrls: List<String>? = null,
)
