/*
 * Stores and reads chat history through the shared ChatDbManager database, and reads the current
 * user from Settings. Each database method first looks up ChatDbManager.INSTANCE.db and, when it
 * is null, returns an empty list or does nothing instead of failing. The current user is kept as a
 * JSON string under "user_info".
 */
package com.sx.multiplatform.data.repository

import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.data.dao.ChatDbManager
import com.sx.multiplatform.data.model.chat.ChatMessageEntity
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.model.user.UserEntity
import com.sx.multiplatform.data.remote.TimeSync
import com.sx.multiplatform.domain.model.chat.HistoryChatMessage
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.repository.ChatMessageRepository
import kotlinx.serialization.json.Json

class ChatMessageRepositoryImpl(private val settings: Settings) : ChatMessageRepository {

    override suspend fun clearMessages() {

    }

    override suspend fun getHistory(userId: String?): List<HistoryChatMessage> {
        val db = ChatDbManager.INSTANCE.db ?: return emptyList()
        val entities = db.chatMessageDao.getMessagesForUser(userId) ?: return emptyList()
        return entities.map { it.toDomain() }
    }

    override suspend fun insertLocalMessage(content: String?, sendUserId: String?, receiveUserId: String?) {
        val db = ChatDbManager.INSTANCE.db ?: return
        db.chatMessageDao.insertMessage(
            ChatMessageEntity(
                messageId = 0,
                messageContent = content,
                sendUserId = sendUserId,
                receiveUserId = receiveUserId,
                createTime = TimeSync.getServerTimeMillis(),
            )
        )
    }

    override suspend fun saveMessage(message: HistoryChatMessage) {

    }

    private val json = JsonUtil.json
    override fun getCurrentUser(): User? {
        //todo 解密
        val userStr = settings.getStringOrNull("user_info")
        return if (userStr != null) {
            // A stored string that is not valid UserEntity JSON makes decodeFromString throw, and
            // nothing here catches it.
            json.decodeFromString(UserEntity.serializer(), userStr).toDomain()
        } else {
            null
        }
    }
}
