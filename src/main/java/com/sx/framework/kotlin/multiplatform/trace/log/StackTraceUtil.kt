/*
 * Renders frames one per line as "  at Class.method(File:line)". A missing file prints as
 * "Unknown", and the line number is omitted when it is zero or negative. No trailing newline
 * follows the last frame, and an empty list yields a placeholder line.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

/**
 * 将 StackTraceElement 列表格式化为字符串
 *
 * @param elements 调用堆栈帧列表
 * @return 格式化后的堆栈跟踪字符串
 */
fun formatStackTrace(elements: List<StackTraceElement>): String {
    if (elements.isEmpty()) {
        return "  (空调用栈)"
    }

    return elements
        .mapIndexed { index, element ->
            buildString {
                append("  at ")
                append(element.className)
                append(".")
                append(element.methodName)
                append("(")
                append(element.fileName ?: "Unknown")
                if (element.lineNumber > 0) {
                    append(":")
                    append(element.lineNumber)
                }
                append(")")
                if (index < elements.size - 1) {
                    appendLine()
                }
            }
        }
        .joinToString("")
}
