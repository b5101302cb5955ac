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
        chatTargetId: String?
    ): AIChat? {
        // Sends content for the given chat target; a null chatTargetId is forwarded unchanged.
        return chatRepository.sendChat(content, chatTargetId)
    }
}
