/*
 * Holds an optional description and default placeholder; null defaults let decoding skip absent
 * keys.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class CalorieConfig(
    val description: String? = null,
    val defaultPlaceholder: String? = null
)
