/*
 * Base for handlers that reply at once: compute's return value is sent as success, and any
 * exception becomes an error with code -1.
 */
package com.sx.android.framework.core.webview.bridge

/**
 * 同步 JS 处理器基类
 */
abstract class SyncJsHandler : JsHandler {
    
    override fun handle(data: org.json.JSONObject?, callback: JsCallback) {
        try {
            val result = compute(data)
            callback.success(result)
        } catch (e: Exception) {
            callback.error(e.message ?: "Unknown error")
        }
    }
    
    abstract fun compute(data: org.json.JSONObject?): Any?
}
