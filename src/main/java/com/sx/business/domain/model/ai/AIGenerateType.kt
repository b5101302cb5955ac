/*
 * Holds a type string with an optional special flag, false by default.
 */
package com.sx.business.domain.model.ai

data class AIGenerateType(
    val type: String,
    val special: Boolean = false
)
