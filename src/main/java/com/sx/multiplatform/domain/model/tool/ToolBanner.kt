/*
 * Serializable banner with optional image URL and action type, each null when absent.
 */
package com.sx.multiplatform.domain.model.tool

import kotlinx.serialization.Serializable

@Serializable
data class ToolBanner(
    val bannerImageUrl: String? = null,
    val actionType: String? = null,
)
