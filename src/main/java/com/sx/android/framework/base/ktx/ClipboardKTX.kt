/*
 * Extension functions that write, read and clear plain text on the system clipboard. Each looks up
 * ClipboardManager itself and does nothing, or returns null, when that cast fails.
 */
package com.sx.android.framework.base.ktx

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Android平台剪切板扩展方法
 *
 * 注意：clipboard还可以传递除文字以外的其他数据，例如图片等
 */

@SuppressLint("ServiceCast")
fun Context.setClipboardText(text: String?) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    if (text.isNullOrEmpty()) {
        // Null or empty text is stored as an empty clip, the same clip that clearClipboard writes.
        clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
    } else {
        clipboard?.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}

@SuppressLint("ServiceCast")
fun Context.getClipboardText(): String? {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = clipboard?.primaryClip

    if (clip != null && clip.itemCount > 0) {
        // Only the first item is read, and coerceToText turns non-text content such as a URI into
        // text.
        return clip.getItemAt(0).coerceToText(this).toString()
    }

    return null
}

@SuppressLint("ServiceCast")
fun Context.clearClipboard() {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
}
