/*
 * Serializable holder for a category name and its function items; both fields are null when
 * missing from decoded input.
 */
package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSubCategoryResponse(
    val categoryName: String? = null,
    val items: List<FunctionItemResponse>? = null
)
