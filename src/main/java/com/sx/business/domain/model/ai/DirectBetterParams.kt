package com.sx.business.domain.model.ai

/**
 * Only content is required; other fields default to null, inKeyboard to false.
 */
data class DirectBetterParams(
    val content: String,
    val betterMode: String? = null,
    val category: String? = null,
    val targetId: String? = null,
    val botDiagList: List<String>? = null,
    val inKeyboard: Boolean = false
)
