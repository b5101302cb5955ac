package com.sx.business.domain.model.ai

/**
 * Only replyType and messageId are required; withDetail defaults to false.
 */
data class BetterParams(
    val replyType: List<String>,
    val messageId: String,
    val content: String? = null,
    val templateNo: String? = null,
    val targetUserId: String? = null,
    val withDetail: Boolean = false
)
