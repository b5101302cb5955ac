/*
 * AbstractLogHandler is the base of a handler chain. log() writes through the subclass when
 * isLoggable accepts the level, then always forwards to the successor. A level rejected here can
 * therefore still be written by a later handler.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

/**
 * 抽象日志处理器基类
 *
 * 提供了处理器链支持
 */
abstract class AbstractLogHandler : LogHandler {

    /**
     * A handler has at most one successor, and null ends the chain.
     */
    private var nextHandler: LogHandler? = null

    /**
     * 检查日志等级是否可处理
     */
    open fun isLoggable(level: LogLevel): Boolean = true

    override fun log(
        level: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable?,
        printStackTrace: Boolean
    ) {
        // 处理当前日志
        if (isLoggable(level)) {
            writeLog(level, tag, message, throwable, printStackTrace)
        }

        // 传递给下一个处理器
        nextHandler?.log(level, tag, message, throwable, printStackTrace)
    }

    /**
     * Each call replaces any earlier successor. Because it returns this rather than the argument,
     * a.setNextHandler(b).setNextHandler(c) leaves a pointing to c, so longer chains must be
     * linked from the tail.
     */
    override fun setNextHandler(handler: LogHandler): LogHandler {
        nextHandler = handler
        return this
    }

    /**
     * 写入日志（子类实现，带异常和堆栈信息）
     */
    abstract fun writeLog(
        level: LogLevel,
        tag: String?,
        message: String?,
        throwable: Throwable?,
        printStackTrace: Boolean
    )
}
