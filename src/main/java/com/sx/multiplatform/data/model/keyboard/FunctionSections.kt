/*
 * Serializable section with a title, a type, a list of FunctionItemResponse entries and a list of
 * FunctionSubCategoryResponse entries; each field is optional and stays null when its key is
 * missing from decoded input.
 */
package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSections(
    val title: String? = null,
    val type: String? = null,
    val items: List<FunctionItemResponse>? = null,
    val subCategories: List<FunctionSubCategoryResponse>? = null,
)
