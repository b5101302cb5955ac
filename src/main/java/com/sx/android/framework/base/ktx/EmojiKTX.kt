/*
 * Strips emoji from strings with EmojiParser, with an option to keep them when the id is positive.
 */
package com.sx.android.framework.base.ktx

import com.vdurmont.emoji.EmojiParser

/**
 * Emoji表情处理相关扩展方法
 */

/**
 * 移除字符串中的所有emoji表情
 */
fun String.removeEmojis(): String {
    return EmojiParser.removeAllEmojis(this)
}

/**
 * 移除emoji表情，如果提供了正数ID则不移除
 */
fun String.removeEmojisUnlessPositiveId(id: String?): String {
    val idLong = try {
        // A null id gives 0 and unparseable text gives -1, so both remove emoji; only an id such
        // as "5" keeps them.
        id?.toLong() ?: 0L
    } catch (e: Exception) {
        -1L
    }
    
    return if (idLong > 0) {
        this
    } else {
        EmojiParser.removeAllEmojis(this)
    }
}
