/*
 * LogBuilder collects one log entry fluently: each setter stores a value and returns this. log()
 * dispatches on the stored level. The level-named methods can also be called directly and then
 * ignore that level. Each one forwards the tag, message, throwable and stack flag to the matching
 * Log function.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

class LogBuilder(private val tag: String) {
    /**
     * With nothing set, log() sends a DEBUG entry with a null message, no throwable and no stack.
     */
    private var level: LogLevel = LogLevel.DEBUG
    private var message: String? = null
    private var throwable: Throwable? = null
    private var includeStack: Boolean = false

    /**
     * 设置日志等级
     */
    fun setLevel(level: LogLevel): LogBuilder {
        this.level = level
        return this
    }

    /**
     * 设置日志消息
     */
    fun setMessage(msg: String): LogBuilder {
        this.message = msg
        return this
    }

    /**
     * 设置异常
     */
    fun setThrowable(throwable: Throwable): LogBuilder {
        this.throwable = throwable
        return this
    }

    /**
     * 设置是否在消息后面追加当前调用栈
     */
    fun setIncludeStack(includeStack: Boolean = true): LogBuilder {
        // Called with no argument, setIncludeStack turns the flag on.
        this.includeStack = includeStack
        return this
    }

    /**
     * The builder is not reset afterwards, so calling log() again repeats the same entry.
     */
    fun log() {
        when(level) {
            LogLevel.DEBUG -> debug()
            LogLevel.INFO -> info()
            LogLevel.WARN -> warn()
            LogLevel.ERROR -> error()
            LogLevel.FATAL -> fatal()
        }
    }

    /**
     * This sends at DEBUG even if setLevel chose another level.
     */
    fun debug() {
        Log.debug(tag, message,throwable, includeStack)
    }

    fun error() {
        Log.error(tag, message,throwable, includeStack)
    }

    fun info() {
        Log.info(tag, message,throwable, includeStack)
    }

    fun fatal() {
        Log.fatal(tag, message,throwable, includeStack)
    }

    fun warn() {
        Log.warn(tag, message,throwable, includeStack)
    }
}
