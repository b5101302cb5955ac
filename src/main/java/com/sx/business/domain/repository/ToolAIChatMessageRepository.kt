package com.sx.business.domain.repository

import com.sx.business.domain.model.chat.ToolAIChatHistoryMessage

interface ToolAIChatMessageRepository {

    suspend fun clearMessages(sessionId: String?)

    /**
     * This takes a nullable boxed Long, while getMessageById, updateMessageState and setMessageBad
     * take a primitive long.
     */
    suspend fun deleteMessage(id: Long?)

    suspend fun deleteLatestSentMessage(userId: String?)

    suspend fun getHistoryMessages(sessionId: String?): List<ToolAIChatHistoryMessage>

    suspend fun getMessageById(messageId: Long): ToolAIChatHistoryMessage?

    /**
     * This completes with a Long, the same type the id-based methods accept. All five strings are
     * nullable, and the fifth may be omitted and then becomes null.
     */
    suspend fun insertMessage(messageContent: String?, imageUrl: String?, sendUserId: String?, receiveUserId: String?, status: String? = null): Long

    suspend fun updateMessageState(messageId: Long, state: String)

    suspend fun setMessageBad(messageId: Long, isBad: Boolean)
}
