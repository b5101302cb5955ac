/*
 * Sends a question with an optional chat target id; the result may be null.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.chat.AIChat

interface ChatRepository {
    suspend fun sendChat(question: String, chatTargetId: String?): AIChat?
}
