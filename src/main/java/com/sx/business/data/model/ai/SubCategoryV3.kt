/*
 * Serializable category record: type, name and StickyItemV3 list, each defaulting to null.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class SubCategoryV3(
    val categoryType: String? = null,
    val categoryName: String? = null,
    val items: List<StickyItemV3>? = null,
)
