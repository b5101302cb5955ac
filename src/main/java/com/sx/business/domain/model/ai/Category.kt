/*
 * Describes one selectable category and derives mode, permission and label flags from its string
 * fields by exact, case-sensitive comparison.
 */
package com.sx.business.domain.model.ai

data class Category(
    val categoryType: String,
    val type: String,
    val name: String,
    val nameChineseCnt: Int,
    val description: String,
    val operationType: String,
    val needChatTarget: Boolean,
    val defaultPlaceholder: String,
    val label: String = ""
) {

    /**
     * Maps three type values to a history-clear function name, e.g. "ai-qa" gives "ai_qa"; any
     * other type yields null.
     */
    val functionTypeForHistoryClear: String?
        get() = when (type) {
            "calorie-analyze" -> "calorie_assistant"
            "ai-qa" -> "ai_qa"
            "legal-assistant" -> "legal_assistant"
            else -> null
        }

    val isBetterMode: Boolean
        get() = operationType == "help_better"

    val isReplyMode: Boolean
        get() = operationType == "help_reply"

    val isToolsMode: Boolean
        get() = operationType == "help_express"

    /**
     * True only for the five listed categoryType values.
     */
    val isNeedPermission: Boolean
        get() = categoryType == "short_video_download"||categoryType == "moments_image"||categoryType == "ai_qa"||categoryType == "calorie_assistant"||categoryType=="legal_assistant"

    val isNeedChatTarget: Boolean
        get() = needChatTarget

    val isBlank: Boolean
        get() = type == "blank"

    /**
     * label defaults to an empty string, so neither hot nor new holds unless a label is passed.
     */
    val isHotCategory: Boolean
        get() = label == "hot"

    val isNewCategory: Boolean
        get() = label == "new"

    val isEditCommonlyUsed: Boolean
        get() = type == "edit_commonly_used"

    val isCalorieAssistant: Boolean
        get() = categoryType == "calorie_assistant"

    val isCalorieAnalyzeType: Boolean
        get() = type == "calorie-analyze"

    /**
     * True for every categoryType except "persona_imitation".
     */
    val isDirectToOptimize: Boolean
        get() = categoryType != "persona_imitation"
}
