/*
 * Connects JavaScript in one WebView to Kotlin handlers through a single shared instance.
 * bindWebView exposes the instance to the page as AndroidBridge, injects a window.Bridge.call
 * wrapper and the callback store, and re-injects both on each finished page. A page call lands in
 * call, which looks up the handler by name, parses the data as a JSON object and passes a
 * JsCallback that answers the page later. callJs goes the other way and runs a named page function
 * with Gson-encoded data.
 */
package com.sx.android.framework.core.webview.bridge

import android.os.Build
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.sx.android.framework.core.webview.client.BaseWebViewClient
import com.sx.android.framework.core.webview.client.WebViewClientListener
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * JavaScript Bridge
 * 
 * 提供 Java 和 JavaScript 之间的双向通信能力
 * 支持 JS 调用 Java 方法，以及 Java 调用 JS 方法
 */
class JsBridge private constructor() {
    
    /**
     * A concurrent map because call runs on the WebView's JavaBridge thread while handlers may be
     * registered from another thread; a duplicate name replaces the earlier handler.
     */
    private val handlers = ConcurrentHashMap<String, JsHandler>()
    private val gson = Gson()
    /**
     * Only one WebView is bound at a time: binding another replaces this, and every callback and
     * callJs then targets the newest one.
     */
    private var webViewRef: android.webkit.WebView? = null

    /**
     * The interface shows only in documents loaded after it is added, so each finished page gets
     * the bridge code again.
     */
    private val pageListener = object : WebViewClientListener {
        override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
            // A WebView bound earlier but never unbound keeps this listener on its client, so this
            // check limits re-injection to the current one.
            if (view == null || view != webViewRef) return
            injectJsBridge(view)
            JsCallback.initCallbackStore(view)
        }
    }
    
    /**
     * 绑定 JS 桥接到 WebView
     */
    fun bindWebView(webView: android.webkit.WebView) {
        // Stored first because the page listener only acts for the WebView held here. Below API 26
        // no listener is attached, so nothing re-injects the script on later pages.
        webViewRef = webView
        // 将桥接对象以 AndroidBridge 名称暴露给 JavaScript
        webView.addJavascriptInterface(this, JS_BRIDGE_NAME)
        // The client can be read back from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (webView.webViewClient as? BaseWebViewClient)?.addListener(pageListener)
        }
        
        // 注入 JavaScript 桥接代码
        injectJsBridge(webView)
        
        // 初始化回调存储对象
        JsCallback.initCallbackStore(webView)
    }
    
    /**
     * 注入 JavaScript 桥接代码
     */
    private fun injectJsBridge(webView: android.webkit.WebView) {
        // The wrapper is defined only if window.AndroidBridge is already visible, so at bind time
        // on an already loaded page this does nothing. Callbacks are stored under 'cb_' plus the
        // millisecond clock and a random fraction; falsy data such as 0 or an empty string goes
        // over as null, and strings pass through unparsed.
        val script = """
            javascript:(function() {
                if (window.AndroidBridge) {
                    // 创建 Bridge 对象
                    window.Bridge = {
                        call: function(handlerName, data, callback) {
                            var callbackId = null;
                            if (callback && typeof callback === 'function') {
                                callbackId = 'cb_' + Date.now() + '_' + Math.random();
                                if (!window._jsbridge_callbacks) {
                                    window._jsbridge_callbacks = {};
                                }
                                window._jsbridge_callbacks[callbackId] = callback;
                            }
                            
                            var dataStr = null;
                            if (data) {
                                dataStr = typeof data === 'string' ? data : JSON.stringify(data);
                            }
                            
                            window.AndroidBridge.call(handlerName, dataStr, callbackId);
                        }
                    };
                    
                    console.log('JS Bridge initialized');
                }
            })()
        """.trimIndent()
        
        webView.evaluateJavascript(script, null)
    }
    
    /**
     * 注册处理器
     */
    fun registerHandler(handlerName: String, handler: JsHandler) {
        handlers[handlerName] = handler
    }
    
    /**
     * 取消注册处理器
     */
    fun unregisterHandler(handlerName: String) {
        handlers.remove(handlerName)
    }
    
    /**
     * 取消绑定 WebView
     */
    fun unbindWebView(webView: android.webkit.WebView) {
        webView.removeJavascriptInterface(JS_BRIDGE_NAME)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (webView.webViewClient as? BaseWebViewClient)?.removeListener(pageListener)
        }
        if (webViewRef == webView) {
            webViewRef = null
        }
    }
    
    /**
     * 向 JS 回调错误信息
     */
    private fun handleError(callbackId: String?, errorMessage: String) {
        // Calls made without a callback get no error report at all, since the page has no entry to
        // answer.
        if (!callbackId.isNullOrEmpty()) {
            JsCallback(webViewRef, callbackId).error(errorMessage)
        }
    }
    
    /**
     * JavaScript 调用接口（由 JavaScript 端调用）
     */
    @JavascriptInterface
    public fun call(handlerName: String, data: String?, callbackId: String?) {
        try {
            // 查找处理器，如果不存在则返回错误
            val handler = handlers[handlerName]
            if (handler == null) {
                handleError(callbackId, "Handler not found: $handlerName")
                return
            }
            
            // Data must be a JSON object: Bridge.call('x', '[1]', cb) makes JSONObject throw, and
            // the catch below reports the parse message to cb.
            val jsonData = if (!data.isNullOrEmpty()) JSONObject(data) else null
            // A missing callback id becomes an empty string, whose lookup in the page store finds
            // nothing, so replies to such calls are dropped.
            val callback = JsCallback(webViewRef, callbackId ?: "")
            
            // The handler runs on the JavaBridge thread, not the main thread, so it must switch
            // threads before touching views; JsCallback itself posts to the WebView.
            handler.handle(jsonData, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            handleError(callbackId, e.message ?: "Unknown error")
        }
    }
    
    /**
     * Java 调用 JavaScript 方法
     */
    fun callJs(
        methodName: String,
        data: Any? = null,
        callback: ((String?) -> Unit)? = null
    ) {
        // Posting moves evaluation to the WebView's thread, so callJs may be called from any
        // thread; with no bound WebView nothing runs and callback is never invoked.
        webViewRef?.post {
            try {
                // 构建 JavaScript 代码
                val jsCode = buildString {
                    // methodName is inserted as is, so it must be an expression naming a function:
                    // callJs("app.onLogin", mapOf("id" to 1)) runs app.onLogin({"id":1}).
                    append("javascript:$methodName(")
                    if (data != null) {
                        append(gson.toJson(data))
                    } else {
                        append("null")
                    }
                    append(")")
                }
                
                webViewRef?.evaluateJavascript(jsCode) { result ->
                    callback?.invoke(result)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // An exception while building the script reaches the callback as null instead of a
                // result.
                callback?.invoke(null)
            }
        }
    }
    
    /**
     * 清除所有处理器
     */
    fun clearHandlers() {
        handlers.clear()
    }
    
    /**
     * 获取已注册的处理器名称列表
     */
    fun getRegisteredHandlers(): Set<String> {
        // Returns a copy, so later registrations do not change the set the caller holds.
        return handlers.keys.toSet()
    }
    
    companion object {
        private const val TAG = "JsBridge"
        private const val JS_BRIDGE_NAME = "AndroidBridge"
        
        @Volatile
        private var instance: JsBridge? = null
        
        /**
         * 获取单例实例
         */
        fun getInstance(): JsBridge {
            return instance ?: synchronized(this) {
                instance ?: JsBridge().also { instance = it }
            }
        }
    }
}
