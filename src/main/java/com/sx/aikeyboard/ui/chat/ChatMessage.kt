/*
 * Serializable chat entry: nullable text plus a flag marking own messages.
 */
package com.sx.aikeyboard.ui.chat

import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    val content: String?,
    val isMe: Boolean = false,
)
