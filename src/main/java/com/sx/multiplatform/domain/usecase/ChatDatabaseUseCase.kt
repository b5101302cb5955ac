package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.chat.HistoryChatMessage
import com.sx.multiplatform.domain.repository.ChatMessageRepository
import org.koin.core.component.KoinComponent

class ChatDatabaseUseCase(private val chatMessageRepository: ChatMessageRepository) : KoinComponent {
    suspend fun getChatHistory(
        userId: String?
    ): List<HistoryChatMessage> {
        // A null userId is forwarded to getHistory unchanged.
        return chatMessageRepository.getHistory(userId)
    }

    suspend fun saveChatMessage(
        content: String?,
        sendUserId: String?,
        receiveUserId: String?
    ) {
        // Stores one message; content, sendUserId and receiveUserId may all be null and are
        // forwarded without checks.
        chatMessageRepository.insertLocalMessage(content, sendUserId, receiveUserId)
    }
}
