package com.sx.framework.kotlin.multiplatform.trace.log

/**
 * 堆栈帧数据结构
 *
 * 这是一个与 Java StackTraceElement 无关的自定义数据类，
 * 用于表示调用堆栈中的单个帧。
 *
 * @property className 类名
 * @property methodName 方法名
 * @property fileName 文件名（可能为空）
 * @property lineNumber 行号
 */
data class StackTraceElement(
    val className: String,
    val methodName: String,
    val fileName: String?,
    val lineNumber: Int
)
