package com.sx.business.data.model.chat

/**
 * Enum representing the state of a chat message.
 *
 * @property state String representation.
 */
enum class MessageState(val state: String) {
    PENDING("pending"),
    REPLIED("replied"),
    ABANDON("abandon"),

    ERROR("error"),
    ;

    companion object {
        // Unknown values fall back to PENDING
        fun fromString(value: String): MessageState {
            // Matching is exact and case-sensitive, so "Replied" also falls back to PENDING.
            return entries.find { it.state == value } ?: PENDING
        }
    }
}
