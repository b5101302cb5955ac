/*
 * Holds response text decoded from a reply; defaults to null when absent.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class LegalConsultResponse(
    val text: String? = null
)
