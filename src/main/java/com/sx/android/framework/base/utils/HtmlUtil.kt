package com.sx.android.framework.base.utils

import android.text.Html
import android.text.Spanned

/**
 * HTML 工具类
 * 提供 HTML 解析功能，返回 Spanned 对象用于不同场景
 */
object HtmlUtil {

    /**
     * 解析 HTML 并返回 Spanned 对象
     *
     * @param html HTML 字符串
     * @return Spanned 对象，适合设置到 TextView
     */
    @JvmStatic
    fun parseHtml(html: String?): Spanned? {
        // A null input yields null, while an empty string still yields an empty Spanned.
        if (html == null) {
            return null
        }
        
        if (html.isEmpty()) {
            return Html.fromHtml("")
        }
        
        // If the mode-aware call throws, the single-argument form is tried instead. An exception
        // from that second call reaches the caller.
        return try {
            // 使用 FROM_HTML_MODE_LEGACY 模式，支持更多旧版 HTML 标签
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } catch (e: Exception) {
            // 如果解析失败，改用旧版的 fromHtml 重新解析
            Html.fromHtml(html)
        }
    }

    /**
     * 解析 HTML 并设置自定义的图片获取和标签处理器
     *
     * @param html HTML 字符串
     * @param imageGetter 图片获取器（可选）
     * @param tagHandler 标签处理器（可选）
     * @return Spanned 对象
     */
    @JvmStatic
    fun parseHtmlWithHandlers(
        html: String?,
        imageGetter: Html.ImageGetter? = null,
        tagHandler: Html.TagHandler? = null
    ): Spanned? {
        if (html == null) {
            return null
        }
        
        if (html.isEmpty()) {
            return Html.fromHtml("")
        }
        
        return try {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler)
        } catch (e: Exception) {
            // This path drops imageGetter and tagHandler, so images and custom tags are not
            // handled when the first call fails.
            Html.fromHtml(html)
        }
    }

    /**
     * 将 Spanned 转换回 HTML 字符串
     *
     * @param spanned Spanned 对象
     * @return HTML 字符串
     */
    @JvmStatic
    fun toHtmlString(spanned: Spanned?): String {
        return if (spanned == null) {
            ""
        } else {
            // A thrown exception or a null result from toHtml both come back as an empty string.
            try {
                @Suppress("DEPRECATION")
                Html.toHtml(spanned, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)!!
            } catch (e: Exception) {
                ""
            }
        }
    }
}
