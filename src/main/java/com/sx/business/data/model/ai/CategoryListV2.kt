/*
 * Serializable category holding a type, a name and its items; each field is null when absent.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CategoryListV2(
    val categoryType: String? = null,
    val categoryName: String? = null,
    val items: List<CategoryItemV2>? = null,
)
