/*
 * Serializable layout holding optional sticky items and subcategories; either list is null when
 * missing.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class LayoutItemV3(
    val stickyItems: List<StickyItemV3>? = null,
    val subCategories: List<SubCategoryV3>? = null
)
