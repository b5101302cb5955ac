/*
 * Room access to the tool_ai_chat_message table. Rows are found either by messageId or by a user
 * id that may be the sender or the receiver. The per-user read and delete treat both roles alike,
 * while deleteLatestMessageWithUser looks only at rows the id sent.
 */
package com.sx.business.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface ToolAIChatMessageDatabaseDao {
    /**
     * Room returns the new row id as a Long. No conflict strategy is given, so Room's default
     * ABORT applies and a clashing primary key throws.
     */
    @Insert
    suspend fun insertMessage(message: com.sx.business.data.model.chat.ToolAIChatMessageEntity): Long

    /**
     * One list holds both sides of a conversation, oldest first by create_time.
     */
    @Query(value = "select * from tool_ai_chat_message where send_user_id =:tarUserId or receive_user_id = :tarUserId order by create_time asc")
    suspend fun getMessagesWithUser(tarUserId: String?): List<com.sx.business.data.model.chat.ToolAIChatMessageEntity>

    @Update
    suspend fun updateMessage(message: com.sx.business.data.model.chat.ToolAIChatMessageEntity)

    /**
     * With no matching messageId no row changes and no error is raised.
     */
    @Query(value = "UPDATE tool_ai_chat_message SET message_state = :state WHERE messageId = :messageId")
    suspend fun updateMessageState(messageId: Long, state: String)

    @Query(value = "SELECT * FROM tool_ai_chat_message WHERE messageId = :messageId")
    suspend fun getMessageById(messageId: Long): com.sx.business.data.model.chat.ToolAIChatMessageEntity?

    @Query(value = "UPDATE tool_ai_chat_message SET is_bad = :isBad WHERE messageId = :messageId")
    suspend fun updateBadState(messageId: Long, isBad: Boolean)

    /**
     * A null messageId compares as SQL NULL, so no row is deleted.
     */
    @Query(value = "DELETE FROM tool_ai_chat_message WHERE messageId = :messageId")
    suspend fun deleteMessageById(messageId: Long?)

    /**
     * The subquery picks only the newest row sent by the id and ignores receive_user_id, so at
     * most one row goes. When nothing matches, nothing is deleted.
     */
    @Query(value = "DELETE FROM tool_ai_chat_message WHERE messageId = (SELECT messageId FROM tool_ai_chat_message WHERE send_user_id =:tarUserId ORDER BY create_time DESC LIMIT 1)")
    suspend fun deleteLatestMessageWithUser(tarUserId: String?)

    @Query(value = "delete from tool_ai_chat_message where send_user_id =:tarUserId or receive_user_id = :tarUserId")
    suspend fun deleteMessagesWithUser(tarUserId: String?)

    /**
     * Clears every row for every user.
     */
    @Query(value = "delete from tool_ai_chat_message")
    suspend fun deleteAll()
}
