/*
 * Sends one reply for a single JavaScript call back into the page. success and error both build a
 * script that looks up the stored callback by id, invokes it with a success flag and the encoded
 * data, then deletes it. The companion creates the window._jsbridge_callbacks store that this
 * script reads.
 */
package com.sx.android.framework.core.webview.bridge

import com.google.gson.Gson

/**
 * JavaScript 回调
 * 
 * 用于处理 JS 调用 Java 后的回调
 */
class JsCallback(
    private val webView: android.webkit.WebView?,
    private val callbackId: String
) {
    
    private val gson = Gson()
    
    /**
     * 成功回调
     */
    fun success(data: Any? = null) {
        callback(true, data)
    }
    
    /**
     * 失败回调
     */
    fun error(message: String, code: Int = -1) {
        // error("x") reaches the page as callback(false, {"code":-1,"message":"x"}).
        callback(false, mapOf("code" to code, "message" to message))
    }
    
    /**
     * 回调执行
     */
    private fun callback(success: Boolean, data: Any?) {
        // Posted so replies coming from the JavaBridge thread evaluate on the WebView's thread; a
        // null WebView drops the reply.
        webView?.post {
            try {
                // Gson turns strings into quoted, escaped literals, so quotes inside the text
                // cannot break the script; numbers and booleans are written raw.
                val dataJson = when (data) {
                    // 字符串需转义后作为 JS 字符串字面量
                    is String -> gson.toJson(data)
                    is Number, is Boolean -> data.toString()
                    null -> "null"
                    else -> gson.toJson(data)
                }
                
                // 回调 ID 同样以 JS 字符串字面量形式写入脚本
                val callbackIdJson = gson.toJson(callbackId)
                
                // The entry is deleted after the first call, so a second success or error for the
                // same id finds nothing and is ignored.
                val script = """
                    javascript:(function() {
                        var callback = window._jsbridge_callbacks[$callbackIdJson];
                        if (callback) {
                            callback($success, $dataJson);
                            delete window._jsbridge_callbacks[$callbackIdJson];
                        }
                    })()
                """.trimIndent()
                
                webView.evaluateJavascript(script, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    companion object {
        /**
         * 初始化回调存储对象
         */
        fun initCallbackStore(webView: android.webkit.WebView) {
            // Safe to repeat: an existing store and its pending callbacks are left alone.
            val script = """
                javascript:(function() {
                    if (!window._jsbridge_callbacks) {
                        window._jsbridge_callbacks = {};
                    }
                })()
            """.trimIndent()
            
            webView.evaluateJavascript(script, null)
        }
    }
}
