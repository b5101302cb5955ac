/*
 * Chat message record whose fields default to empty strings and a zero creation time.
 */
package com.sx.multiplatform.domain.model.chat

class HistoryChatMessage(
    val sendUserId: String = "",
    val receiveUserId: String = "",
    val messageContent: String = "",
    val createTime: Long = 0
)
