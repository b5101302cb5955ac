package com.sx.multiplatform.data.model.chat

import kotlinx.serialization.Serializable

/**
 * Serializable chat message: its text and whether the user sent it.
 */
@Serializable
data class ChatEntity(
    val content: String,
    val isFromUser: Boolean
)
