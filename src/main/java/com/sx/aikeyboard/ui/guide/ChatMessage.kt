/*
 * Holds one chat message's text and whether the user sent it.
 */
package com.sx.aikeyboard.ui.guide

data class ChatMessage(val content: String, val isMe: Boolean = false)
