package com.sx.multiplatform.data.utils

import io.ktor.utils.io.core.toByteArray
import kotlin.text.Charsets

/**
 * 字符串工具类
 * 提供字符串处理相关的实用方法
 */
object StringUtils {

    /**
     * 去除字符串中的无法编码的字符
     * 用于处理可能包含特殊字符的昵称、用户名等信息
     *
     * @param nickname 原始字符串
     * @return 处理后的字符串，只包含可以正常编码的字符
     */
    fun stripUnencodableChars(nickname: String): String {
        // When the whole string encodes, it is returned unchanged and the per-character pass never
        // runs.
        try {
            // 尝试编码整个字符串，如果成功则直接返回
            require(nickname.toByteArray(Charsets.UTF_8).decodeToString() == nickname)
            return nickname
        } catch (e: Exception) {
            // 如果整个字符串编码失败，则逐字符过滤
            return buildString {
                // Indices walk UTF-16 code units, so a surrogate half is kept only when its
                // partner sits beside it.
                for (c in nickname.indices) {
                    try {
                        // 尝试编码单个字符
                        nickname[c].toString().toByteArray(Charsets.UTF_8)
                        require(!nickname[c].isHighSurrogate() || nickname.getOrNull(c + 1)?.isLowSurrogate() == true)
                        require(!nickname[c].isLowSurrogate() || nickname.getOrNull(c - 1)?.isHighSurrogate() == true)
                        append(nickname[c])
                    } catch (e: Exception) {
                        // 如果字符编码失败，则跳过该字符
                        continue
                    }
                }
            }
        }
    }
}
