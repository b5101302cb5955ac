/*
 * Implementations need only log and setNextHandler. Every other method is a default, so overriding
 * log alone changes the behaviour of every level.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

/**
 * 日志处理器，[Log] 把每条日志交给它；各等级方法都落到 [log]。
 */
interface LogHandler {

    fun log(level: LogLevel, tag: String?, message: String?, throwable: Throwable?, printStackTrace: Boolean)

    fun setNextHandler(handler: LogHandler): LogHandler

    fun fatal(tag: String?, message: String?, throwable: Throwable?, printStackTrace: Boolean) =
        log(LogLevel.FATAL, tag, message, throwable, printStackTrace)

    fun error(tag: String?, message: String?, throwable: Throwable?, printStackTrace: Boolean) =
        log(LogLevel.ERROR, tag, message, throwable, printStackTrace)

    fun warn(tag: String?, message: String?, throwable: Throwable?, printStackTrace: Boolean) =
        log(LogLevel.WARN, tag, message, throwable, printStackTrace)

    /**
     * trace logs at DEBUG, the same level as debug, and passes no throwable.
     */
    fun trace(tag: String?, message: String?, printStackTrace: Boolean) =
        log(LogLevel.DEBUG, tag, message, null, printStackTrace)

    fun debug(tag: String?, message: String?, printStackTrace: Boolean) =
        log(LogLevel.DEBUG, tag, message, null, printStackTrace)

    /**
     * verbose logs at WARN, so a filter by priority treats its messages like warnings (priority
     * 5).
     */
    fun verbose(tag: String?, message: String?, printStackTrace: Boolean) =
        log(LogLevel.WARN, tag, message, null, printStackTrace)

    /**
     * Both assert variants log at FATAL. This one keeps the throwable, while assertMessage passes
     * null.
     */
    fun assertWithThrowable(tag: String?, message: String?, throwable: Throwable?, printStackTrace: Boolean) =
        log(LogLevel.FATAL, tag, message, throwable, printStackTrace)

    fun assertMessage(tag: String?, message: String?, printStackTrace: Boolean) =
        log(LogLevel.FATAL, tag, message, null, printStackTrace)
}
