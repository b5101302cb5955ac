/*
 * Contract for chat history: clearing, loading one user's history, saving a message and reading
 * the current user.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.chat.HistoryChatMessage
import com.sx.multiplatform.domain.model.user.User

interface ChatMessageRepository {
    suspend fun clearMessages()

    fun getCurrentUser(): User?

    suspend fun getHistory(userId: String?): List<HistoryChatMessage>

    suspend fun saveMessage(message: HistoryChatMessage)

    /**
     * Content and both user ids are nullable.
     */
    suspend fun insertLocalMessage(content: String?, sendUserId: String?, receiveUserId: String?)
}
