/*
 * Holds an answer text that stays null when the decoded input leaves it out.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class QAResponse(
    val text: String? = null
)
