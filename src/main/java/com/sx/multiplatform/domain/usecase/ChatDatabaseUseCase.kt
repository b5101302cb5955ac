package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.chat.HistoryChatMessage
import com.sx.multiplatform.domain.repository.ChatMessageRepository
import org.koin.core.component.KoinComponent

class ChatDatabaseUseCase(private val chatMessageRepository: ChatMessageRepository) : KoinComponent {
    suspend fun getChatHistory(
        sessionId: String?
    ): List<HistoryChatMessage> {
        // A null sessionId is forwarded to getHistory unchanged.
        return chatMessageRepository.getHistory(sessionId)
    }

    suspend fun saveChatMessage(
        sessionId: String?,
        role: String?,
        content: String?
    ) {
        // Stores one message; sessionId, role and content may all be null and are forwarded
        // without checks.
        chatMessageRepository.sendMessage(sessionId, role, content)
    }
}
