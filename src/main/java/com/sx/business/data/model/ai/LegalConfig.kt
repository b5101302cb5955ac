/*
 * Serializable legal settings; both text fields decode to null when absent.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class LegalConfig(
    val description: String? = null,
    val defaultPlaceholder: String? = null
)
