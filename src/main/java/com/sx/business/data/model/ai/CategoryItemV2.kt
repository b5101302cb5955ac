/*
 * Serializable category entry whose fields all default to null, so absent keys decode without
 * error.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CategoryItemV2(
    val type: String? = null,
    val name: String? = null,
    val config: CategoryConfigV2? = null
)
