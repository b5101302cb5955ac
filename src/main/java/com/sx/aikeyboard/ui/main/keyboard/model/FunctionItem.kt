/*
 * A function entry's title and link; fields missing from the JSON decode to null.
 */
package com.sx.aikeyboard.ui.main.keyboard.model

import kotlinx.serialization.Serializable

@Serializable
data class FunctionItem(
    val title: String? = null,
    val url: String? = null
)
