/*
 * Holds an analysis reply with a message ID; title and chatTargetVisible can be changed after
 * construction.
 */
package com.sx.business.domain.model.ai

data class ImageReplyType(
    val analysis: String,
    val directions: List<String>? = null,
    val messageId: String,
    var title: String = "",
    var chatTargetVisible: Boolean = true
)
