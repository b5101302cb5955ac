/*
 * Serializable history entry pairing a role with content; absent fields decode as null.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class AIToolsHistoryMessage(
    val role: String? = null,
    val message: AIToolsHistoryMessageContent? = null,
)
