/*
 * Names one subcategory and lists its function items within a section.
 */
package com.sx.aikeyboard.ui.main.keyboard.model

import kotlinx.serialization.Serializable

@Serializable
data class FunctionSubCategory(
    val categoryName: String? = null,
    val items: List<FunctionItem>? = null
)
