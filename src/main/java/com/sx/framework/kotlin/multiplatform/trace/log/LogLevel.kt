/*
 * Five severities, from DEBUG (3) through INFO (4) up to FATAL (7).
 */
package com.sx.framework.kotlin.multiplatform.trace.log

/**
 * 日志等级，priority 越大越严重（与 android.util.Log 的优先级一致）
 */
enum class LogLevel(val priority: Int) {
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6),
    FATAL(7)
}
