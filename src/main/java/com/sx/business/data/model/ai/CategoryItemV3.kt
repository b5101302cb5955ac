/*
 * Same nullable type, name and config shape as CategoryItemV2, but config holds CategoryConfigV3.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CategoryItemV3(
    val type: String? = null,
    val name: String? = null,
    val config: CategoryConfigV3? = null
)
