package com.sx.business.domain.model.ai

/**
 * Only message is required; other fields default to null, retry to false.
 */
data class DirectBetterParams(
    val message: String,
    val mode: String? = null,
    val functionItem: String? = null,
    val targetId: String? = null,
    val directions: List<String>? = null,
    val retry: Boolean = false
)
