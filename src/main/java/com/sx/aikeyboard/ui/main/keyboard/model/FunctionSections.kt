/*
 * Holds a titled, typed section of function items, optionally grouped into subcategories.
 */
package com.sx.aikeyboard.ui.main.keyboard.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let absent fields decode.
 */
@Serializable
data class FunctionSections(
    val title: String? = null,
    val type: String? = null,
    val items: List<FunctionItem>? = null,
    val subCategories: List<FunctionSubCategory>? = null
)
