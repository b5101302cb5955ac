/*
 * ShareLogger wraps android.util.Log so that each level writes only while ShareConfig.isDebugMode
 * is true. The flag is read on every call, so changing it affects the next message. There is no
 * info level, and no output in non-debug mode.
 */
package com.sx.framework.kotlin.multiplatform.share.util

import android.util.Log
import com.sx.framework.kotlin.multiplatform.share.config.ShareConfig

/**
 * 分享日志工具类
 *
 * 仅在调试模式下输出日志
 */
object ShareLogger {

    /**
     * 调试日志
     */
    fun debug(tag: String, message: String) {
        if (ShareConfig.isDebugMode) {
            Log.d(tag, message)
        }
    }

    /**
     * 错误日志
     */
    fun error(tag: String, message: String) {
        if (ShareConfig.isDebugMode) {
            Log.e(tag, message)
        }
    }

    /**
     * 错误日志（带异常）
     */
    fun errorWithThrowable(tag: String, message: String, throwable: Throwable) {
        // Log.e with a throwable also prints that throwable's stack trace after the message.
        if (ShareConfig.isDebugMode) {
            Log.e(tag, message, throwable)
        }
    }

    /**
     * 警告日志
     */
    fun warn(tag: String, message: String) {
        if (ShareConfig.isDebugMode) {
            Log.w(tag, message)
        }
    }

    /**
     * 警告日志（带异常）
     */
    fun warnWithThrowable(tag: String, message: String, throwable: Throwable) {
        if (ShareConfig.isDebugMode) {
            Log.w(tag, message, throwable)
        }
    }
}
