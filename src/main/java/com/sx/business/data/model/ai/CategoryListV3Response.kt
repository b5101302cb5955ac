/*
 * Wraps the category groups; an absent list decodes as null rather than empty.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CategoryListV3Response(
    val categoryList: List<CategoryListV3>? = null
)
