package com.sx.multiplatform.data.model.chat

import kotlinx.serialization.Serializable

/**
 * description 历史记录
 */

@Serializable
data class ChatHistoryEntity(
    val messages: List<ChatEntity> = emptyList() // 默认空列表
)
