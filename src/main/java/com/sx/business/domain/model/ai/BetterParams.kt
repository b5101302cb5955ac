package com.sx.business.domain.model.ai

/**
 * Only type and msdId are required; retry defaults to false.
 */
data class BetterParams(
    val type: List<String>,
    val msdId: String,
    val originalText: String? = null,
    val mode: String? = null,
    val targetId: String? = null,
    val retry: Boolean = false
)
