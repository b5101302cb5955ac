package com.sx.aikeyboard.ui.chat

/**
 * Send button of the AI chat: IDLE opens the image panel, CLOSE closes it, SEND posts the message.
 */
enum class AIChatSendButtonState {
    IDLE,
    SEND,
    CLOSE
}
