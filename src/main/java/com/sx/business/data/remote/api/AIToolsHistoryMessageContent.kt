/*
 * Serializable message body: a type string plus optional text, image, video and error payloads,
 * each null when absent from input.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class AIToolsHistoryMessageContent(
    val type: String? = null,
    val text: AIToolsHistoryText? = null,
    val image: AIToolsHistoryImage? = null,
    val video: AIToolsHistoryVideo? = null,
    val error: AIToolsHistoryError? = null,
)
