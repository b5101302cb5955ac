/*
 * Gates all of the image loader's Android logging behind one process-wide debug flag. configure
 * sets the tag and the flag, and every log method checks the flag on each call. The flag starts
 * false, so nothing is written until configure is called with debugMode true. Load and cache
 * messages go out at debug level with a bracketed prefix.
 */
package com.sx.android.framework.core.imageloader.internal

import android.util.Log

/**
 * 图片加载日志工具类
 * 
 * 仅在 DEBUG 模式下输出日志
 */
internal object ImageLogger {
    
    /**
     * 是否为调试模式
     */
    private var isDebugMode = false
    
    /**
     * 日志 TAG
     */
    private var tag = "ImageFramework"
    
    /**
     * 配置日志
     * 
     * @param logTag 日志标签
     * @param debugMode 是否调试模式
     */
    fun configure(logTag: String, debugMode: Boolean) {
        // Both values are plain fields with no synchronization, and each later log call reads
        // whatever was set last.
        tag = logTag
        isDebugMode = debugMode
    }
    
    /**
     * 输出 DEBUG 日志
     */
    fun logDebug(message: String) {
        if (isDebugMode) {
            Log.d(tag, message)
        }
    }
    
    /**
     * 输出 INFO 日志
     */
    fun logInfo(message: String) {
        if (isDebugMode) {
            Log.i(tag, message)
        }
    }
    
    /**
     * 输出 WARNING 日志
     */
    fun logWarning(message: String) {
        if (isDebugMode) {
            Log.w(tag, message)
        }
    }
    
    /**
     * 输出 ERROR 日志
     */
    fun logError(message: String, throwable: Throwable? = null) {
        if (isDebugMode) {
            if (throwable != null) {
                // This form also prints the throwable's stack trace after the message.
                Log.e(tag, message, throwable)
            } else {
                Log.e(tag, message)
            }
        }
    }
    
    /**
     * 输出加载相关日志
     */
    fun logLoad(message: String) {
        if (isDebugMode) {
            Log.d(tag, "[Load] $message")
        }
    }
    
    /**
     * 输出缓存相关日志
     */
    fun logCache(message: String) {
        if (isDebugMode) {
            Log.d(tag, "[Cache] $message")
        }
    }
}
