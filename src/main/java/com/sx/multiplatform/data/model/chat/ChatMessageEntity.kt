package com.sx.multiplatform.data.model.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sx.multiplatform.data.remote.TimeSync
import kotlinx.serialization.Serializable

/**
 * A messageId of 0 lets Room assign a new id on insert; if no createTime is given, TimeSync
 * supplies it each time an instance is built.
 */
@Serializable
@Entity(tableName = "chat_message")
data class ChatMessageEntity(

    @PrimaryKey(autoGenerate = true)
    val messageId: Long = 0,
    @ColumnInfo(name = "send_user_id")
    val sendUserId: String? = null,
    @ColumnInfo(name = "receive_user_id")
    val receiveUserId: String? = null,
    @ColumnInfo(name = "message_content")
    val messageContent: String? = null,
    @ColumnInfo(name = "create_time")
    val createTime: Long = TimeSync.getServerTimeMillis(),
)
