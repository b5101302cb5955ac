package com.sx.aikeyboard.ui.main.tools.model

/**
 * UI 用的标题模型
 */
data class ToolTitleUiModel(
    val mainTitle: String? = null,
    val subTitle: String? = null
) {
    // subTitle 非空且非空字符串时为 true
    val hasSubTitle: Boolean
        get() = !subTitle.isNullOrEmpty()
}
