/*
 * Serializable record of one chat message as shown: text, image URLs, sender side, state,
 * timestamps and a typing-effect flag.
 */
package com.sx.business.domain.model.chat

import kotlinx.serialization.Serializable

/**
 * When decoding, content has no default, so it must be present, though it may be null; every other
 * field falls back to its default.
 */
@Serializable
data class AIChatDisplayMessage(
    var content: String?,
    val imageUrl: List<String>? = listOf(),
    val isMe: Boolean = false,
    var isBad: Boolean = false,
    var messageId: Long? = null,
    var messageState: String? = null,
    var createTime: Long? = null,
    var updateTime: Long? = null,
    var needsTypingEffect: Boolean = false
)
