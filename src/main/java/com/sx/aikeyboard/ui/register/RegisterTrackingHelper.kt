/*
 * Prepares values for registration analytics. It caps error messages at 100 characters plus "...",
 * lower-cases gender codes, and upper-cases MBTI codes, with fixed fallbacks for null input.
 */
package com.sx.aikeyboard.ui.register

object RegisterTrackingHelper {

    fun truncateMessage(message: String?): String {
        val fallback = "未知错误"
        val raw = message?.takeIf { it.isNotBlank() } ?: fallback
        return if (raw.length <= 100) {
            raw
        } else {
            raw.substring(0, 100) + "..."
        }
    }

    fun normalizeGender(raw: String?): String {
        return when (raw) {
            "MALE", "male" -> "male"
            "FEMALE", "female" -> "female"
            else -> raw?.lowercase() ?: "unknown"
        }
    }

    fun upperCaseOrUnknown(value: String?): String {
        return value?.uppercase() ?: "UNKNOWN"
    }
}
