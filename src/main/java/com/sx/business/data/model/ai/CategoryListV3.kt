/*
 * Holds one serializable category group; every field defaults to null, so JSON lacking any key
 * still decodes.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CategoryListV3(
    val categoryType: String? = null,
    val categoryName: String? = null,
    val layoutType: String? = null,
    val layout: LayoutItemV3? = null,
    val items: List<CategoryItemV3>? = null
)
