package com.sx.business.domain.repository

import com.sx.business.domain.model.chat.ToolAIChatHistoryMessage

interface ToolAIChatMessageRepository {

    suspend fun clearMessages(str: String?)

    /**
     * This takes a nullable boxed Long, while getMessageById and both update methods take a
     * primitive long.
     */
    suspend fun deleteMessage(id: Long?)

    suspend fun deleteMessagesBySession(str: String?)

    suspend fun getHistoryMessages(str: String?): List<ToolAIChatHistoryMessage>

    suspend fun getMessageById(j: Long): ToolAIChatHistoryMessage?

    /**
     * This completes with a Long, the same type the id-based methods accept. All five strings are
     * nullable, and the fifth may be omitted and then becomes null.
     */
    suspend fun insertMessage(messageContent: String?, imageUrl: String?, sendUserId: String?, receiveUserId: String?, status: String? = null): Long

    suspend fun updateMessageContent(j: Long, str: String)

    suspend fun updateMessageStatus(j: Long, z: Boolean)
}
