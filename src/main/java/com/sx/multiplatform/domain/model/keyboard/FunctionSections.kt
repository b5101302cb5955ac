/*
 * Serializable section grouping FunctionItem entries and subcategories; both lists default to
 * null, not empty.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSections(
    val title: String?=null,
    val type: String?=null,
    val items: List<FunctionItem>?=null,
    val subCategories: List<FunctionSubCategory>?=null
)
