/*
 * Serializable group of FunctionItem entries under a category name; either field may be null.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSubCategory(
    val categoryName: String? = null,

    val items: List<FunctionItem>? = null
)
