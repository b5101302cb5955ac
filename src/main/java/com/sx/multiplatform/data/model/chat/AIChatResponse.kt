package com.sx.multiplatform.data.model.chat

import kotlinx.serialization.Serializable

/**
 * Serializable reply: the AI's text plus suggested follow-up questions.
 */
@Serializable
data class AIChatResponse(
    val aiReply: String?,
    val recommendedQuestions: List<String>?
)
