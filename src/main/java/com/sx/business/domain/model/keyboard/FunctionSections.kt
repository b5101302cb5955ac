/*
 * Serializable section grouping an optional title, type, items and subcategories, all null by
 * default.
 */
package com.sx.business.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSections(
    val title: String? = null,
    val type: String? = null,
    val items: List<FunctionItem>? = null,
    val subCategories: List<FunctionSubCategory>? = null
) {
    override fun toString(): String {
        // Items print through FunctionItem.toString, and null fields print as null.
        return "FunctionSections(title=$title, type=$type, items=$items, subCategories=$subCategories)"
    }
}
