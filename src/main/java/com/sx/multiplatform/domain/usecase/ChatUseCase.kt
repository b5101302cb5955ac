package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.chat.AIChat
import com.sx.multiplatform.domain.repository.ChatRepository
import org.koin.core.component.KoinComponent

/**
 * UseCase 层
 */
class ChatUseCase(private val chatRepository: ChatRepository) : KoinComponent {
    suspend fun fetchAIChat(
        content: String,
        sessionId: String?
    ): AIChat? {
        // Sends content under the given session; a null sessionId is forwarded unchanged.
        return chatRepository.sendChat(content, sessionId)
    }
}
