/*
 * Serializable wrapper for a category list that decodes to null when the field is missing.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CategoryListV2Response(
    val categoryList: List<CategoryListV2>? = null,
)
