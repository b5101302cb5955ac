/*
 * Thin wrappers over the Log object let callers log at a fixed level in one call. The receiver
 * string of the extension functions becomes the tag, and the untagged functions pass the fixed tag
 * "no-tag". The Throwable and Flagged variants forward an exception or an enabled flag to the
 * matching Log overload. logAtLevel and runWithLogging choose the Log method from a LogLevel, and
 * measureAndLog times a block with the system clock.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * 日志系统 Kotlin 扩展
 *
 * 提供便捷的日志记录扩展函数
 */

fun newLogBuilder(tag: String): LogBuilder = LogBuilder(tag)

fun String.logDebugFor(message: String) {
    Log.debug(this, message)
}

fun String.logInfoFor(message: String) {
    Log.infoMessage(this, message)
}

fun String.logWarnFor(message: String) {
    Log.verbose(this, message)
}

fun String.logErrorFor(message: String) {
    Log.error(this, message)
}

fun String.logFatalFor(message: String) {
    Log.fatal(this, message)
}

fun String.logDebugThrowableFor(message: String, throwable: Throwable) {
    Log.debug(this, message, throwable)
}

fun String.logInfoThrowableFor(message: String, throwable: Throwable) {
    Log.info(this, message, throwable)
}

fun String.logWarnThrowableFor(message: String, throwable: Throwable) {
    Log.warn(this, message, throwable)
}

fun String.logErrorThrowableFor(message: String, throwable: Throwable) {
    Log.error(this, message, throwable)
}

fun String.logFatalThrowableFor(message: String, throwable: Throwable) {
    Log.fatal(this, message, throwable)
}

fun logDebug(message: String) {
    Log.debug("no-tag", message)
}

fun logInfo(message: String) {
    Log.infoMessage("no-tag", message)
}

fun logWarn(message: String) {
    Log.verbose("no-tag", message)
}

fun logError(message: String) {
    Log.error("no-tag", message)
}

fun logFatal(message: String) {
    Log.fatal("no-tag", message)
}

fun String.logDebugFlagged(message: String, enabled: Boolean) {
    Log.debug(this, message, enabled)
}

fun String.logInfoFlagged(message: String, enabled: Boolean) {
    Log.infoMessage(this, message, enabled)
}

fun String.logWarnFlagged(message: String, enabled: Boolean) {
    Log.verbose(this, message, enabled)
}

fun String.logErrorFlagged(message: String, enabled: Boolean) {
    // A null throwable is passed explicitly so that the flag reaches the fourth parameter of this
    // overload.
    Log.error(this, message, null, enabled)
}

fun String.logFatalFlagged(message: String, enabled: Boolean) {
    Log.fatal(this, message, null, enabled)
}

/**
 * 根据指定日志级别输出日志
 *
 * 根据日志级别动态调用相应的日志记录方法。
 *
 * @param tag 日志标签
 * @param level 日志级别
 * @param enabled 是否输出日志
 * @param message 日志消息
 */
fun logAtLevel(tag: String, level: LogLevel, enabled:Boolean, message: String) {
    // When enabled is false, nothing is logged and no Log method is called.
    if (enabled)
    when (level) {
        LogLevel.DEBUG -> Log.debug(tag, message)
        LogLevel.INFO -> Log.infoMessage(tag, message)
        LogLevel.WARN -> Log.verbose(tag, message)
        LogLevel.ERROR -> Log.error(tag, message)
        LogLevel.FATAL-> Log.fatal(tag, message)
    }
}

/**
 * 性能测量日志工具
 *
 * 在代码块执行前后自动记录执行时间。
 * 执行完成或失败后自动输出包含耗时信息的日志。
 *
 * @param tag 日志标签
 * @param operation 操作名称
 * @param block 要执行的代码块
 * @return 代码块的返回值
 */
@OptIn(ExperimentalTime::class)
fun <T> measureAndLog(tag: String, operation: String, block: () -> T): T {
    // Both readings are epoch milliseconds, so a start of 1000 and an end of 1250 give the text
    // "250ms".
    val startTime = Clock.System.now().toEpochMilliseconds()
    return try {
        val result = block()
        val duration = Clock.System.now().toEpochMilliseconds() - startTime
        Log.debug(tag, "$operation 执行完成，耗时: ${duration}ms")
        result
    } catch (e: Exception) {
        val duration = Clock.System.now().toEpochMilliseconds() - startTime
        Log.error(tag, "$operation 执行失败，耗时: ${duration}ms", e)
        throw e
    }
}

/**
 * 日志包装执行
 *
 * 代码块执行成功后按指定级别记录日志，
 * 执行失败时自动记录异常信息。
 *
 * @param tag 日志标签
 * @param level 日志级别
 * @param message 日志消息
 * @param block 要执行的代码块
 */

fun runWithLogging(tag: String, level: LogLevel, message: String, block: () -> Unit) {
    // The success message is logged only after block returns. Any Exception, including one thrown
    // by the log call itself, is logged at error and swallowed, so the caller never sees it.
    try {
        block()
        when (level) {
            LogLevel.DEBUG -> Log.debug(tag, message)
            LogLevel.INFO -> Log.infoMessage(tag, message)
            LogLevel.WARN -> Log.verbose(tag, message)
            LogLevel.ERROR -> Log.error(tag, message)
            LogLevel.FATAL -> Log.fatal(tag, message)
        }
    } catch (e: Exception) {
        // A null exception message renders as the text "null" inside the brackets.
        Log.error(tag, "$message [执行异常: ${e.message}]", e)
    }
}
