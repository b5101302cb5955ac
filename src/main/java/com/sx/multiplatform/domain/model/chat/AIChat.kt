/*
 * Holds an optional AI reply and an optional list of recommended questions, both null by default.
 */
package com.sx.multiplatform.domain.model.chat

class AIChat(
    val aiReply: String? = null,
    val recommendedQuestions: List<String>? = null
)
