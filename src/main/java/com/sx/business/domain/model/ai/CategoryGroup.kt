/*
 * Groups categories under a type and name, optionally split into keyed sub-lists.
 */
package com.sx.business.domain.model.ai

data class CategoryGroup(
    val categoryType: String,
    val categoryName: String,
    val categories: List<Category>,
    val hasStickyLayout: Boolean = false,
    val subGroupItems: Map<String, List<Category>>? = null
)
