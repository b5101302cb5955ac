package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString

/**
 * 在 SpannableStringBuilder 上对 builderAction 追加的文本范围应用一个 span
 *
 * @param span 要应用的 span 实例
 * @param builderAction 用构建器追加文本的 lambda
 * @return 追加文本并应用 span 后的 builder
 */
fun SpannableStringBuilder.applySpan(
    span: Any,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val start = this.length
    builderAction()
    // The span covers only the text that builderAction appended. For example, "ab" plus "cd" gives
    // 2..4. Text inserted at the span's start joins it, but text at its end does not.
    setSpan(span, start, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * 构建带 span 的文本并转为 String
 *
 * @param builderAction 用构建器追加文本的 lambda
 * @return 构建完成后的 String
 */
fun buildSpannedText(builderAction: SpannableStringBuilder.() -> Unit): String {
    // toString drops every span, so only the plain characters are returned.
    return SpannedString(SpannableStringBuilder().apply {
        builderAction()
    }).toString()
}
