/*
 * Describes the text-entry dialog settings for each AI writing feature: the allowed input length,
 * the hint, the title and the button label. Each data subclass supplies its own defaults through
 * overridden properties and forwards them to the base constructor, so code can read the five
 * values from any InputType. Input also derives its button label from its ToolType, and Optimize
 * carries the page it came from.
 */
package com.sx.aikeyboard.ai.common.model

/**
 * Base defaults take effect only where a subclass forwards nothing, as in Default, which passes
 * only buttonText and so gets maxLength 200 and minLength 2.
 */
sealed class InputType(
    open val maxLength: Int = 200,           // 最大输入字数
    open val minLength: Int = 2,             // 最小输入字数
    open val hintText: String = "请输入内容",  // 输入框提示文字
    open val titleText: String = "输入内容",     // 弹窗标题
    open val buttonText: String = "确定"         // 按钮文字
) {
    // 默认值
    data class Default(
        override val buttonText: String = "确定"
    ) : InputType(
        buttonText = buttonText
    )

    // 消息润色 - 自定义输入
    data class Better(
        override val maxLength: Int = 200,
        override val minLength: Int = 2,
        override val hintText: String = "例如：今晚一起吃饭吧",
        override val titleText: String = "输入你想润色的内容",
        override val buttonText: String = "消息润色"
    ) : InputType(
        maxLength = maxLength,
        minLength = minLength,
        hintText = hintText,
        titleText = titleText,
        buttonText = buttonText
    )

    // 消息改一下
    data class EditAgain(
        override val maxLength: Int = 200,
        override val minLength: Int = 2,
        override val hintText: String = "请输入内容",
        override val titleText: String = "输入内容",
        override val buttonText: String = "确定"
    ) : InputType(
        maxLength = maxLength,
        minLength = minLength,
        hintText = hintText,
        titleText = titleText,
        buttonText = buttonText
    )

    // 文案表达
    data class Talk(
        override val maxLength: Int = 200,
        override val minLength: Int = 2,
        override val hintText: String = "例如：我想说他这样做是不对的…",
        override val titleText: String = "输入你想表达的内容",
        override val buttonText: String = "文案表达"
    ) : InputType(
        maxLength = maxLength,
        minLength = minLength,
        hintText = hintText,
        titleText = titleText,
        buttonText = buttonText
    )

    // 通用Input对话框
    data class Input(
        val toolType: ToolType,
        override val maxLength: Int = 1000,          // 通用最大1000字
        override val minLength: Int = 1,           // 最小字数
        override val hintText: String = "请输入内容",
        override val titleText: String = "请输入内容"
    ) : InputType(
        maxLength = maxLength,
        minLength = minLength,
        hintText = hintText,
        titleText = titleText,
        buttonText = when(toolType) {  // 根据工具类型动态设置按钮文字
            // buttonText is not a constructor parameter of Input, so its label follows toolType
            // alone. Because data-class copy(toolType = …) rebuilds the object, the label is
            // recomputed too.
            ToolType.SHORT_VIDEO -> "立即下载"
            ToolType.MOMENTS_IMAGE -> "立即生成"
            ToolType.AI_QA -> "立即生成"
            // The else branch gives any unlisted ToolType, including ones added later, the plain
            // "确定" label without a compile error.
            ToolType.CALORIE_ANALYZE -> "立即查询"
            ToolType.LEGAL_ASSISTANT -> "立即查询"
            else -> "确定"
        }
    ) {
        // 判断是否是短视频模式
        fun isShortVideo(): Boolean {
            // Only toolType matters here, so an Input with custom lengths or texts is still in
            // short-video mode when toolType is SHORT_VIDEO.
            return toolType == ToolType.SHORT_VIDEO
        }
    }

    // 修改文案内容
    data class Optimize(
        val from: PageFrom,
        override val maxLength: Int = 50,
        override val minLength: Int = 1,
        override val hintText: String = "输入您的想法，我来帮您进行修改",
        override val titleText: String = "修改文案内容",
        override val buttonText: String = "确定"
    ) : InputType(
        maxLength = maxLength,
        minLength = minLength,
        hintText = hintText,
        titleText = titleText,
        buttonText = buttonText
    )
}
