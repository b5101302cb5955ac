package com.sx.business.data.model.chat

/**
 * Data for receiving AI chat response.
 * Contains the AI-generated reply.
 */
data class AIChatResponse(
    val aiReply: String,
)
