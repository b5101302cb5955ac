/*
 * Builds the header title, welcome text and input hint for an AI tool screen from a category's
 * type, name and description. The type string is parsed into a ToolType, and only the input hint
 * depends on it. Title and welcome text are always the category name and description passed in.
 */
package unnamed

import com.sx.aikeyboard.ai.common.model.ToolType

data class AIToolTypeConfig(
    val title: String,
    val welcomeText: String,
    val inputHint: String,
) {
    companion object {
        /**
         * Five tool types get their own input hint. Every other ToolType value takes the generic
         * hint in the else branch.
         */
        fun fromCategory(categoryType: String, categoryName: String, categoryDescription: String): AIToolTypeConfig {
            // Matching uses the parsed ToolType, so which hint is picked depends on how fromString
            // maps categoryType.
            val toolType = ToolType.fromString(categoryType)
            return when (toolType) {
                ToolType.CALORIE_ANALYZE -> AIToolTypeConfig(
                    title = categoryName,
                    welcomeText = categoryDescription,
                    inputHint = "你想询问哪种食物？"
                )
                ToolType.LEGAL_ASSISTANT -> AIToolTypeConfig(
                    title = categoryName,
                    welcomeText = categoryDescription,
                    inputHint = "输入你想问的问题，获取回答"
                )
                ToolType.AI_QA -> AIToolTypeConfig(
                    title = categoryName,
                    welcomeText = categoryDescription,
                    inputHint = "请输入你的问题"
                )
                ToolType.MOMENTS_IMAGE -> AIToolTypeConfig(
                    title = categoryName,
                    welcomeText = categoryDescription,
                    inputHint = "请描述你想生成的图片内容"
                )
                ToolType.SHORT_VIDEO -> AIToolTypeConfig(
                    title = categoryName,
                    welcomeText = categoryDescription,
                    inputHint = "你想下载哪个视频？"
                )
                else -> AIToolTypeConfig(
                    title = categoryName,
                    welcomeText = categoryDescription,
                    inputHint = "请输入…"
                )
            }
        }
    }
}
