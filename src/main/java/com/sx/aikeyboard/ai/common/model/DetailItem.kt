/*
 * Holds one piece of detail text and an isOptimize flag that defaults to false.
 */
package com.sx.aikeyboard.ai.common.model

data class DetailItem(val content: String, val isOptimize: Boolean = false)
