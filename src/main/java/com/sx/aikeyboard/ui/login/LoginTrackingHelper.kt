/*
 * Prepares values for login tracking events. It turns blank text into an empty string, shortens
 * long messages, and masks phone numbers.
 */
package com.sx.aikeyboard.ui.login

import com.sx.aikeyboard.utils.maskPhoneNumber

/**
 * 登录埋点辅助工具
 */
object LoginTrackingHelper {
    
    /**
     * 空白字符串统一转为空串
     */
    fun blankToEmpty(message: String?): String {
        return if (message.isNullOrBlank()) "" else message
    }
    
    /**
     * 截断长消息，空白消息返回"未知错误"
     */
    fun truncateMessage(message: String?): String {
        if (message.isNullOrBlank()) return "未知错误"
        return if (message.length > 100) {
            // A 150-character message becomes its first 100 characters followed by "...", 103
            // characters in all.
            message.substring(0, 100) + "..."
        } else {
            message
        }
    }

    /**
     * 埋点上报的手机号，中间四位打码
     */
    fun formatPhoneNumber(phone: String): String = phone.maskPhoneNumber()
}
