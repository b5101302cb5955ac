package unnamed

import android.util.Log

/**
 * 统一日志工具类
 * 提供五个级别的日志输出方法：verbose < debug < info < warning < error
 * 
 * 使用方式：
 * AppLogger.verbose("MyClass", "myMethod", "详细信息")
 * AppLogger.debug("MyClass", "myMethod", "调试信息")
 * AppLogger.info("MyClass", "myMethod", "一般信息")
 * AppLogger.warn("MyClass", "myMethod", "警告信息")
 * AppLogger.error("MyClass", "myMethod", "错误信息")
 */
object AppLogger {
    
    /** 调试开关 **/
    var DEBUG = false

    /** 详细日志开关（每次读取DEBUG的当前值） */
    val verboseEnabled: Boolean
        get() = DEBUG

    /** 调试日志开关（每次读取DEBUG的当前值） */
    val debugEnabled: Boolean
        get() = DEBUG
    /** 信息日志开关（每次读取DEBUG的当前值） */
    val infoEnabled: Boolean get() = DEBUG
    
    /** 警告日志开关（每次读取DEBUG的当前值） */
    val warnEnabled: Boolean get() = DEBUG
    
    /** 错误日志开关（每次读取DEBUG的当前值） */
    val errorEnabled: Boolean get() = DEBUG
    
    /** 默认TAG，用于统一标识 */
    private val className = AppLogger::class.java.simpleName

    /**
     * 详细日志 - 最低级别
     * @param TAG 输出tag，用于标识具体使用者
     * @param method 输出方法名
     * @param msg 日志内容
     */
    fun verbose(TAG: String, method: String, msg: String) {
        // verboseEnabled and the other flags read DEBUG on every call, so assigning DEBUG
        // later changes all of these checks.
        if (verboseEnabled) {
            // All levels log under the single tag from className; the caller's TAG goes into the
            // message as "TAG.method()-->msg".
            Log.v(className, TAG + "." + method + "()-->" + msg)
        }
    }
    
    /**
     * 调试日志 - 调试信息
     * @param TAG 输出tag，用于标识具体使用者
     * @param method 输出方法名
     * @param msg 日志内容
     */
    @JvmStatic
    fun debug(TAG: String, method: String, msg: String) {
        if (debugEnabled) {
            Log.d(className, TAG + "." + method + "()-->" + msg)
        }
    }
    
    /**
     * 一般信息日志
     * @param TAG 输出tag，用于标识具体使用者
     * @param method 输出方法名
     * @param msg 日志内容
     */
    fun info(TAG: String, method: String, msg: String) {
        if (infoEnabled) {
            Log.i(className, TAG + "." + method + "()-->" + msg)
        }
    }
    
    /**
     * 警告日志
     * @param TAG 输出tag，用于标识具体使用者
     * @param method 输出方法名
     * @param msg 日志内容
     */
    fun warn(TAG: String, method: String, msg: String) {
        if (warnEnabled) {
            Log.w(className, TAG + "." + method + "()-->" + msg)
        }
    }
    
    /**
     * 错误日志 - 最高级别
     * @param TAG 输出tag，用于标识具体使用者
     * @param method 输出方法名
     * @param msg 日志内容
     */
    @JvmStatic
    fun error(TAG: String, method: String, msg: String) {
        if (errorEnabled) {
            Log.e(className, TAG + "." + method + "()-->" + msg)
        }
    }

    /**
     * Same debugEnabled gate as debug, but the message is "TAG-->msg" without a method name.
     */
    @JvmStatic
    fun debugSimple(TAG: String, msg: String) {
        if (debugEnabled) {
            Log.d(className, "$TAG-->$msg")
        }
    }
}
