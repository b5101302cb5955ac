/*
 * Carries a serializable reply payload whose directions, message id and screenshot analysis may
 * each be null.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class ReplyTypeResponse(
    val directions: List<ReplyTypeItemResponse>?,
    val messageId: String?,
    val screenshotAnalysis: ScreenshotAnalysis?
)
