/*
 * Copies the current thread's JVM stack into the package's own StackTraceElement data class,
 * dropping the first three frames.
 */
package com.sx.framework.kotlin.multiplatform.trace.log

/**
 * 获取当前调用堆栈（Android平台）
 *
 * 跳过最前面的 3 个堆栈帧后返回其余调用位置。
 *
 * @return 当前调用堆栈列表
 */
fun currentStackTrace(): List<StackTraceElement> {
    return Thread.currentThread().stackTrace
        .drop(3) // 跳过获取调用栈本身产生的帧
        .map { element ->
            StackTraceElement(
                className = element.className,
                methodName = element.methodName,
                fileName = element.fileName,
                lineNumber = element.lineNumber
            )
        }
}
