/*
 * Carries a serializable screenshot analysis whose text, direction strings and group-chat flag may
 * each be null.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class ScreenshotAnalysis(
    val analysis: String?,
    val directions: List<String>?,
    val isGroupChat: Boolean?
)
