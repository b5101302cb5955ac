package com.sx.aikeyboard.utils

fun String.maskPhoneNumber(): String {
    if (length < 11) {
        return this
    }
    // Example: "13812345678" becomes "138****5678"; characters after the eleventh are dropped.
    return substring(0, 3) + "****" + substring(7, 11)
}

/**
 * 截取前 11 个字符。
 *
 * @receiver String 原始字符串。
 * @return 如果原字符串长度 > 11，则返回 substring(0, 11)；否则原样返回。
 */
fun String.truncateToPhoneLength(): String =
    if (length > 11) substring(0, 11) else this
