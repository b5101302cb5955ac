/*
 * Serializable chat-send request with required sent content and an optional message id that
 * defaults to null.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

@Serializable
data class ChatSendRequest(
    val messageId: String? = null,
    val sentContent: String,
) : AbstractTypeRequest()
