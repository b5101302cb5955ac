/*
 * Room access to the chat_message table: delete all rows, list one user's messages, insert and
 * update.
 */
package com.sx.multiplatform.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.sx.multiplatform.data.model.chat.ChatMessageEntity

@Dao
interface ChatMessageDatabaseDao {
    @Query("delete from chat_message")
    suspend fun deleteAllMessages()

    /**
     * Matches the id as sender or receiver, oldest first. The list type is declared nullable.
     */
    @Query("select * from chat_message where send_user_id =:userId or receive_user_id = :userId order by create_time asc")
    suspend fun getMessagesForUser(userId: String?): List<ChatMessageEntity>?

    @Insert
    suspend fun insertMessage(message: ChatMessageEntity)

    @Update
    suspend fun updateMessage(message: ChatMessageEntity)
}
