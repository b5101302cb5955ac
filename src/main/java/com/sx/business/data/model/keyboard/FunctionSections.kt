/*
 * Serializable section with title, type, items and subcategories; every field is null when
 * missing.
 */
package com.sx.business.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSections(
    val title: String? = null,
    val type: String? = null,
    val items: List<FunctionItemResponse>? = null,
    val subCategories: List<FunctionSubCategoryResponse>? = null
)
