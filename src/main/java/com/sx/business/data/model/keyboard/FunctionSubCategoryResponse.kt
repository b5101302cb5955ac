/*
 * Serializable item group with a name, both null when missing.
 */
package com.sx.business.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSubCategoryResponse(
    val categoryName: String? = null,
    val items: List<FunctionItemResponse>? = null
)
