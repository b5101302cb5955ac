/*
 * Text shown for an info row; copyable makes it tap-to-copy.
 */
package com.sx.android.developer.config

data class DeveloperItemValue(
    val text: String,
    val copyable: Boolean = false
)
