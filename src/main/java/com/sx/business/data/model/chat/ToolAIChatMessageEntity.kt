/*
 * Describes one stored chat message as a Room table row that kotlinx.serialization can also
 * encode, holding sender, receiver, text, image, times, a bad flag and a state string.
 */
package com.sx.business.data.model.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sx.business.data.remote.TimeSync
import kotlinx.serialization.Serializable

/**
 * A messageId of 0 lets Room generate the key on insert. Each time field calls TimeSync on its
 * own, so the two defaults may differ slightly. messageState holds a MessageState string and
 * starts at PENDING.
 */
@Entity(tableName = "tool_ai_chat_message")
@Serializable
data class ToolAIChatMessageEntity(
    @PrimaryKey(autoGenerate = true)
    val messageId: Long = 0,
    
    @ColumnInfo(name = "send_user_id")
    val sendUserId: String? = null, // 发送用户Id
    
    @ColumnInfo(name = "receive_user_id")
    val receiveUserId: String? = null, // 接收用户Id
    
    @ColumnInfo(name = "message_content")
    val messageContent: String? = null, // 消息内容
    
    @ColumnInfo(name = "image_url")
    val imageUrl: String? = null, // 消息图片

    @ColumnInfo(name = "create_time")
    val createTime: Long = TimeSync.getCurrentTimeMillis(), // 消息创建时间
    
    @ColumnInfo(name = "update_time")
    val updateTime: Long = TimeSync.getCurrentTimeMillis(), // 消息更新时间
    
    @ColumnInfo(name = "is_bad")
    val isBad: Boolean = false, // 是否为坏消息

    @ColumnInfo(name = "message_state")
    val messageState: String = MessageState.PENDING.state, // 消息状态
)
