/*
 * Serializable request holding a selected reply string and an optional message ID, extending
 * AbstractTypeRequest.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

/**
 * messageId defaults to null, so only selectedReply must be supplied.
 */
@Serializable
data class ReplySelectRequest(
    // 可选：消息 ID
    val messageId: String? = null,
    // 选中的回复内容
    val selectedReply: String
) : AbstractTypeRequest()
