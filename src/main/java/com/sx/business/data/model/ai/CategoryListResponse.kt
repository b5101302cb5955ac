/*
 * Serializable wrapper for the top-level list of CategoryList groups in a decoded response.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CategoryListResponse(
    var categoryList: List<CategoryList>?
)
