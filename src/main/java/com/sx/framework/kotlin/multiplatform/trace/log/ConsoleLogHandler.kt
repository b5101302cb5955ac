/*
 * ConsoleLogHandler is a Logcat sink for the handler chain. isLoggable filters by priority against
 * minLevel. writeLog fills in defaults for a null tag or message, optionally appends the current
 * call stack, then calls the Log method that matches the level, passing the throwable only when
 * one is present.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

import android.util.Log

/**
 * 控制台日志处理器
 *
 * 将日志输出到Android的LogCat
 */
class ConsoleLogHandler(
    private val minLevel: LogLevel = LogLevel.DEBUG
) : AbstractLogHandler() {

    override fun isLoggable(level: LogLevel): Boolean {
        // A level passes when its priority is at least minLevel's, so a level equal to minLevel is
        // written. The default DEBUG minimum admits DEBUG and every level whose priority is
        // higher.
        return level.priority >= minLevel.priority
    }

    override fun writeLog(
        level: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable?,
        printStackTrace: Boolean
    ) {
        // A null tag becomes "Log" and a null message becomes empty, so the Log calls never
        // receive null text.
        val logTag = tag ?: "Log"
        val logMessage = message ?: ""

        // 如果需要打印调用栈，添加到消息中
        val finalMessage = if (printStackTrace) {
            // The stack is captured here, at write time, separately for each handler in the chain
            // that prints it.
            val stackTrace = formatStackTrace(currentStackTrace())
            // With an empty message, the output starts directly with the stack header instead of a
            // blank first line.
            if (logMessage.isNotEmpty()) {
                "$logMessage\n调用栈:\n$stackTrace"
            } else {
                "调用栈:\n$stackTrace"
            }
        } else {
            logMessage
        }

        // 如果有异常，打印异常堆栈
        when (level) {
            LogLevel.DEBUG -> {
                if (throwable != null) {
                    Log.d(logTag, finalMessage, throwable)
                } else {
                    Log.d(logTag, finalMessage)
                }
            }
            LogLevel.INFO -> {
                if (throwable != null) {
                    Log.i(logTag, finalMessage, throwable)
                } else {
                    Log.i(logTag, finalMessage)
                }
            }
            LogLevel.WARN -> {
                if (throwable != null) {
                    Log.w(logTag, finalMessage, throwable)
                } else {
                    Log.w(logTag, finalMessage)
                }
            }
            LogLevel.ERROR -> {
                if (throwable != null) {
                    Log.e(logTag, finalMessage, throwable)
                } else {
                    Log.e(logTag, finalMessage)
                }
            }
            // FATAL is sent through Log.wtf rather than Log.e.
            LogLevel.FATAL -> {
                if (throwable != null) {
                    Log.wtf(logTag, finalMessage, throwable)
                } else {
                    Log.wtf(logTag, finalMessage)
                }
            }
        }
    }
}
