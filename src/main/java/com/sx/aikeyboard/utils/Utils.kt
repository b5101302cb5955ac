package com.sx.aikeyboard.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import unnamed.showShortToast

object Utils {

    /**
     * 将 [text] 复制到系统剪贴板，并可选弹出短时 Toast 提示。
     *
     * 第 3 参数 [toast] 默认值用于提示“已复制到剪贴板”，
     * 可根据业务场景主动传入 null 以静默复制。
     * 示例：
     * ```
     * copyToClipboard(context = this, text = "https://example.com")
     * copyToClipboard(context = this, text = textId, toast = null)
     * ```
     */
    fun copyToClipboard(context: Context, text: String, toast: String? = "已复制到剪贴板") {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "text" is only the clip's label; the copied content is the text argument.
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
        // The toast shows after the clip is set, and only when toast is non-null.
        toast?.let { showShortToast(it) }
    }
}
