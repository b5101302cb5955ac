/*
 * Maps tool identifier strings to enum entries; fromString needs an exact match and returns
 * UNKNOWN for null or unmatched input.
 */
package com.sx.aikeyboard.ai.common.model

enum class ToolType(val value: String) {
  SHORT_VIDEO("short-video"),
  MOMENTS_IMAGE("moments-image"),
  AI_QA("ai-qa"),
  CALORIE_ANALYZE("calorie-analyze"),
  LEGAL_ASSISTANT("legal-assistant"),
  UNKNOWN("unknown");

  companion object {
    fun fromString(value: String?): ToolType {
      if (value == null) return UNKNOWN
      return entries.find { it.value == value } ?: UNKNOWN
    }
  }
}
