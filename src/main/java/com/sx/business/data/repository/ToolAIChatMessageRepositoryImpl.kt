/*
 * Stores and reads AI chat messages in a per-user database and converts rows to domain history
 * messages. Every method first obtains the DAO through getMessageDao, which reuses the open
 * database or opens one for the cached current user. When no DAO is returned, reads give an empty
 * list or null, inserts return -1 and updates or deletes do nothing.
 */
package com.sx.business.data.repository

import com.sx.business.data.dao.ToolAIChatDbManager
import com.sx.business.data.dao.ToolAIChatMessageDatabaseDao
import com.sx.business.data.model.chat.MessageState
import com.sx.business.data.model.chat.ToolAIChatMessageEntity
import com.sx.business.data.model.toDomain
import com.sx.business.data.remote.TimeSync
import com.sx.business.domain.model.chat.ToolAIChatHistoryMessage
import com.sx.business.domain.repository.ToolAIChatMessageRepository
import com.sx.multiplatform.domain.global.UserCache
import javax.inject.Inject

/**
 * 消息仓库实现
 */
class ToolAIChatMessageRepositoryImpl @Inject constructor() : ToolAIChatMessageRepository {

	/**
	 * A null DAO or a null query result both become an empty list, so callers never receive null.
	 */
	override suspend fun getHistoryMessages(sessionId: String?): List<ToolAIChatHistoryMessage> =
		getMessageDao()?.getMessagesWithUser(sessionId)?.map { it.toDomain() } ?: emptyList()

	override suspend fun insertMessage(
		messageContent: String?,
		imageUrl: String?,
		sendUserId: String?,
		receiveUserId: String?,
		status: String?
	): Long {
		// -1 tells callers nothing was stored; otherwise the value returned by the DAO insert is
		// passed back unchanged.
		val dao = getMessageDao() ?: return -1

		// The creation time comes from TimeSync rather than the device clock. A null status falls
		// back to the PENDING state, so insertMessage(..., status = null) stores a pending
		// message.
		val newMessage = ToolAIChatMessageEntity(
			receiveUserId = receiveUserId,
			messageContent = messageContent,
			sendUserId = sendUserId,
			imageUrl = imageUrl,
			createTime = TimeSync.getCurrentTimeMillis(),
			messageState = status ?: MessageState.PENDING.state,
		)
		return dao.insertMessage(newMessage)
	}

	override suspend fun getMessageById(messageId: Long): ToolAIChatHistoryMessage? {
		val dao = getMessageDao() ?: return null
		return dao.getMessageById(messageId)?.toDomain()
	}

	override suspend fun updateMessageState(messageId: Long, state: String) {
		val dao = getMessageDao() ?: return
		dao.updateMessageState(messageId, state)
	}

	override suspend fun setMessageBad(messageId: Long, isBad: Boolean) {
		val dao = getMessageDao() ?: return
		dao.updateBadState(messageId, isBad)
	}

	override suspend fun deleteLatestSentMessage(userId: String?) {
		val dao = getMessageDao() ?: return
		dao.deleteLatestMessageWithUser(userId)
	}

	override suspend fun deleteMessage(messageId: Long?) {
		val dao = getMessageDao() ?: return
		dao.deleteMessageById(messageId)
	}

	override suspend fun clearMessages(sessionId: String?) {
		val dao = getMessageDao() ?: return
		dao.deleteMessagesWithUser(sessionId)
	}

	/**
	 * The database opens lazily on the first call that finds none open. If no user is cached, the
	 * user id passed to openForUser is null.
	 */
	fun getMessageDao(): ToolAIChatMessageDatabaseDao? {
		// 数据库未打开时按当前用户打开
		val database = ToolAIChatDbManager.getDb() ?: ToolAIChatDbManager.openForUser(UserCache.getUser()?.id)
		return database.getDao()
	}

}
