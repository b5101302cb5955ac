/*
 * Base for handlers that ignore the page's data; execute must answer the callback itself.
 */
package com.sx.android.framework.core.webview.bridge

/**
 * 简单的 JS 处理器基类
 */
abstract class SimpleJsHandler : JsHandler {
    
    override fun handle(data: org.json.JSONObject?, callback: JsCallback) {
        execute(callback)
    }
    
    abstract fun execute(callback: JsCallback)
}
