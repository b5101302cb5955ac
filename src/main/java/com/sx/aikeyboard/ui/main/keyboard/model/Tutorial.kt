/*
 * Serializable tutorial entry whose title, cover URL and link all default to null.
 */
package com.sx.aikeyboard.ui.main.keyboard.model

import kotlinx.serialization.Serializable

@Serializable
data class Tutorial(
    val title: String? = null,
    val coverUrl: String? = null,
    val url: String? = null
)
