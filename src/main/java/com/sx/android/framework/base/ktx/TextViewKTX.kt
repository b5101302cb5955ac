package com.sx.android.framework.base.ktx

import android.graphics.Typeface
import android.widget.TextView
import com.sx.android.framework.base.utils.HtmlUtil

/**
 * TextView 相关扩展方法
 */

/**
 * 清除 TextView 中的所有文本设置为空字符串
 * 用于快速清空文本显示
 */
fun TextView.clearText() {
    setText("")
}

/**
 * 设置 TextView 的字体加粗状态
 * @param isMedium true 使用 sans-serif-medium 字体，false 使用 sans-serif 默认字体
 */
fun TextView.setMediumFont(isMedium: Boolean) {
    val fontType = if (isMedium) {
        "sans-serif-medium"
    } else {
        "sans-serif"
    }
    // Only the family is chosen here. Typeface.NORMAL drops any bold or italic set before.
    typeface = Typeface.create(fontType, Typeface.NORMAL)
}

/**
 * 解析 HTML 文本并设置到 TextView
 * @param htmlText 包含 HTML 格式的文本字符串
 */
fun TextView.setHtmlText(htmlText: String?) {
    // A null htmlText is passed to HtmlUtil.parseHtml as it is.
    text = HtmlUtil.parseHtml(htmlText)
}
