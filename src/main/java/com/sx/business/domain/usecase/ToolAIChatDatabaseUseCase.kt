/*
 * Passes every chat-message read and write straight through to ToolAIChatMessageRepository, with
 * no checks or transformation, so null ids and session ids reach the repository as given. Messages
 * are grouped by session id for bulk reads and deletes, and addressed by the Long id that
 * saveMessage returns for single-row reads, flag changes and state changes.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.chat.ToolAIChatHistoryMessage
import com.sx.business.domain.repository.ToolAIChatMessageRepository
import javax.inject.Inject

/**
 * ToolAI Chat 会话消息数据库操作 UseCase
 *
 * 封装 ToolAIChatMessage 的数据库操作，包括获取、删除、插入、更新等操作
 */
class ToolAIChatDatabaseUseCase @Inject constructor(
    private val toolAIChatMessageRepository: ToolAIChatMessageRepository
) {
    /**
     * Removes all messages of one session through the repository's clearMessages, not one row at a
     * time.
     */
    suspend fun deleteSessionMessages(sessionId: String?) {
        toolAIChatMessageRepository.clearMessages(sessionId)
    }

    /**
     * Keyed by user id rather than session id, so which message counts as the latest one is
     * decided entirely by the repository.
     */
    suspend fun deleteLatestSentMessage(userId: String?) {
        toolAIChatMessageRepository.deleteLatestSentMessage(userId)
    }

    suspend fun deleteMessageById(messageId: Long?) {
        toolAIChatMessageRepository.deleteMessage(messageId)
    }

    /**
     * Both a null result and an empty list are passed back unchanged, so callers must handle each.
     */
    suspend fun getSessionMessages(sessionId: String?): List<ToolAIChatHistoryMessage>? {
        return toolAIChatMessageRepository.getHistoryMessages(sessionId)
    }

    suspend fun getMessageById(messageId: Long): ToolAIChatHistoryMessage? {
        return toolAIChatMessageRepository.getMessageById(messageId)
    }

    /**
     * Returns the id the repository assigns to the new row, or null; getMessageById,
     * setMessageBad and updateMessageState take that id.
     */
    suspend fun saveMessage(
        messageContent: String?,
        imageUrl: String?,
        sendUserId: String?,
        receiveUserId: String?,
        status: String? = null
    ): Long? {
        return toolAIChatMessageRepository.insertMessage(messageContent, imageUrl, sendUserId, receiveUserId, status)
    }

    suspend fun setMessageBad(messageId: Long, isBad: Boolean) {
        toolAIChatMessageRepository.setMessageBad(messageId, isBad)
    }

    suspend fun updateMessageState(messageId: Long, state: String) {
        toolAIChatMessageRepository.updateMessageState(messageId, state)
    }
}
