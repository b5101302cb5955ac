/*
 * Holds one history message; every field except role may be null, so callers must check.
 */
package com.sx.business.domain.repository

data class AIToolsHistoryMessage(
    val role: String,
    val type: String?,
    val text: String?,
    val imageUrl: String?,
    val videoUrl: String?,
    val coverUrl: String?,
    val duration: Int?,
    val error: String?,
)
