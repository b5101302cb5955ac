/*
 * Models a reply detail: a message id, two ExpressionResponse lists and string options, none with
 * defaults.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

/**
 * Because no field has a default, kotlinx.serialization needs every key present when decoding,
 * though a key may hold null.
 */
@Serializable
data class ReplyDetailResponse(
    val messageId: String?,
    val expressionGroups: List<ExpressionResponse>?,
    val replyGroups: List<ExpressionResponse>?,
    val optimizationOptions: List<String>?
)
