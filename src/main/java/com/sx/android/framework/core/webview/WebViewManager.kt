/*
 * Builds and configures WebViews for the app through one process-wide instance, backed by a shared
 * pool and singleton cache, cookie and security helpers. init must run first: it stores a weak
 * reference to the application context, keeps the default config and initializes each helper.
 * createWebView takes a pooled or new WebView and copies the config into its settings. It then
 * hands the WebView to the security and cookie helpers and installs fresh clients. Callers later
 * return a WebView with recycleWebView or tear it down with destroyWebView, and release drops the
 * pool's idle WebViews together with the instance itself.
 */
package com.sx.android.framework.core.webview

import android.annotation.SuppressLint
import android.os.Build
import android.webkit.WebView
import com.sx.android.framework.core.webview.bridge.JsBridge
import com.sx.android.framework.core.webview.bridge.JsHandler
import com.sx.android.framework.core.webview.cache.CacheManager
import com.sx.android.framework.core.webview.client.BaseWebChromeClient
import com.sx.android.framework.core.webview.client.BaseWebViewClient
import com.sx.android.framework.core.webview.cookie.CookieManager
import com.sx.android.framework.core.webview.pool.WebViewPool
import com.sx.android.framework.core.webview.security.WebViewSecurityManager
import java.lang.ref.WeakReference

/**
 * WebView 管理器
 * 
 * 提供 WebView 的完整生命周期管理，包括创建、配置、销毁等
 * 整合了缓存管理、Cookie 管理、安全管理、WebView 池等功能
 */
class WebViewManager private constructor() {
    
    /**
     * Each helper is created on first access, which is normally the init call below.
     */
    private val webViewPool: WebViewPool by lazy { WebViewPool.getSharedPool() }
    private val cacheManager: CacheManager by lazy { CacheManager.getInstance() }
    private val cookieManager: CookieManager by lazy { CookieManager.getOrCreateInstance() }
    private val securityManager: WebViewSecurityManager by lazy { WebViewSecurityManager.getInstance() }
    
    private var defaultConfig: WebViewConfig = WebViewConfig.defaultConfig()
    /**
     * Holds the application context, not the caller's, weakly; it is null until init, and while it
     * is null clearAllCache and preloadWebView silently do nothing.
     */
    private var appContextRef: WeakReference<android.content.Context>? = null
    
    /**
     * 初始化 WebView 管理器
     */
    fun init(context: android.content.Context, config: WebViewConfig = WebViewConfig.defaultConfig()) {
        appContextRef = WeakReference(context.applicationContext)
        this.defaultConfig = config
        
        // 初始化各个组件
        cacheManager.initialize(context, config)
        cookieManager.initialize(context)
        securityManager.initialize()
        webViewPool.initialize(context, config)
    }
    
    /**
     * 创建 WebView
     * @param context 上下文
     * @param config WebView 配置
     * @param usePool 是否使用 WebView 池
     */
    fun createWebView(
        context: android.content.Context,
        config: WebViewConfig? = null,
        usePool: Boolean = true
    ): WebView {
        // The default is read at call time, so updateDefaultConfig only affects WebViews created
        // afterwards, not ones already handed out.
        val finalConfig = config ?: defaultConfig
        
        // A null from the pool falls back to a fresh WebView built with the caller's context, so
        // the result is never null.
        val webView = if (usePool) {
            webViewPool.acquire(context) ?: WebView(context)
        } else {
            WebView(context)
        }
        
        // 配置 WebView
        applyConfig(webView, finalConfig)
        
        return webView
    }
    
    /**
     * 配置 WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun applyConfig(webView: WebView, config: WebViewConfig) {
        // Each setting listed here is overwritten from the config, so a pooled WebView keeps none
        // of its previous user's values for them, apart from the user agent when the config leaves
        // it null.
        webView.settings.apply {
            // 基础配置
            javaScriptEnabled = config.enableJavaScript
            domStorageEnabled = config.enableDomStorage
            databaseEnabled = config.enableDatabaseStorage
            
            // 缓存模式
            cacheMode = config.cacheMode
            
            // 文件访问
            allowFileAccess = config.allowFileAccess
            allowFileAccessFromFileURLs = config.allowFileAccessFromFileURLs
            allowUniversalAccessFromFileURLs = config.allowUniversalAccessFromFileURLs
            allowContentAccess = config.allowContentAccess
            
            // 媒体
            mediaPlaybackRequiresUserGesture = config.mediaPlaybackRequiresUserGesture
            
            // 缩放
            setSupportZoom(config.supportZoom)
            builtInZoomControls = config.builtInZoomControls
            displayZoomControls = config.displayZoomControls
            textZoom = config.textZoom
            
            // 字体
            standardFontFamily = config.standardFontFamily
            defaultFontSize = config.defaultFontSize
            defaultFixedFontSize = config.defaultFixedFontSize
            minimumFontSize = config.minimumFontSize
            
            // 网络
            blockNetworkImage = config.blockNetworkImage
            blockNetworkLoads = config.blockNetworkLoads
            loadsImagesAutomatically = config.loadsImagesAutomatically
            
            // 视口
            useWideViewPort = config.useWideViewPort
            loadWithOverviewMode = config.loadWithOverviewMode
            
            // 布局
            layoutAlgorithm = config.layoutAlgorithm
            
            // User-Agent
            config.userAgentString?.let { userAgentString = it }
            
            // 多窗口
            setSupportMultipleWindows(config.supportMultipleWindows)
            
            // 混合内容
            mixedContentMode = config.mixedContentMode
            
            // 渲染优先级
            setRenderPriority(config.renderPriority)
            
            // 安全浏览
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The setter exists only from API 26, so on older devices enableSafeBrowsing has
                // no effect.
                safeBrowsingEnabled = config.enableSafeBrowsing
            }
        }
        
        // 应用安全配置
        securityManager.configureWebView(webView)
        // Third-party cookies are set per WebView, from the cookie configuration.
        cookieManager.setAcceptThirdPartyCookies(webView)
        
        // 设置默认的 WebViewClient 和 WebChromeClient
        webView.webViewClient = BaseWebViewClient()
        // Clients are replaced on every call, pooled WebViews included. JsBridge.bindWebView looks
        // up this BaseWebViewClient to attach its page listener, so binding must come after
        // createWebView, or the listener is lost with the replaced client.
        webView.webChromeClient = BaseWebChromeClient()
    }
    
    /**
     * 回收 WebView（归还到池）
     */
    fun recycleWebView(webView: WebView) {
        // 归还到池中
        webViewPool.release(webView)
    }
    
    /**
     * 销毁 WebView
     */
    fun destroyWebView(webView: WebView?) {
        // A null WebView is ignored. Loading is stopped and the page replaced by about:blank
        // before onPause and destroy, and destroy comes last because a destroyed WebView must not
        // be used again, including through recycleWebView.
        webView?.apply {
            stopLoading()
            removeAllViews()
            clearHistory()
            // clearCache(true) also deletes the disk cache, which is shared by all WebViews of the
            // app, so destroying one empties it for the others.
            clearCache(true)
            loadUrl("about:blank")
            onPause()
            removeAllViews()
            destroy()
        }
    }
    
    /**
     * 注册 JS 处理器（通过 JsBridge）
     * @param webView WebView 实例（未使用）
     * @param handlerName 处理器名称
     * @param handler JS 处理器
     */
    fun registerJsHandler(webView: WebView, handlerName: String, handler: JsHandler) {
        // 注册到 JsBridge（全局单例）
        JsBridge.getInstance().registerHandler(handlerName, handler)
    }
    
    /**
     * 取消注册 JS 处理器
     */
    fun unregisterJsHandler(handlerName: String) {
        JsBridge.getInstance().unregisterHandler(handlerName)
    }
    
    /**
     * 清除所有缓存
     */
    fun clearAllCache() {
        appContextRef?.get()?.let { cacheManager.clearWebViewCache(it) }
    }
    
    /**
     * 清除所有 Cookie
     */
    fun clearAllCookies() {
        cookieManager.clearCookies()
    }
    
    /**
     * 获取默认配置
     */
    fun getDefaultConfig(): WebViewConfig = defaultConfig
    
    /**
     * 更新默认配置
     */
    fun updateDefaultConfig(config: WebViewConfig) {
        this.defaultConfig = config
    }
    
    /**
     * 预加载 WebView
     */
    fun preloadWebView(count: Int = 2) {
        appContextRef?.get()?.let { context ->
            webViewPool.preload(context, count)
        }
    }
    
    /**
     * 释放资源
     */
    fun release() {
        // With the instance nulled, the next getInstance builds a fresh manager with the default
        // config and no context, so init has to run again.
        webViewPool.clearAvailable()
        instance = null
    }
    
    companion object {
        @Volatile
        private var instance: WebViewManager? = null
        
        /**
         * 获取单例实例
         */
        fun getInstance(): WebViewManager {
            // Double-checked locking: the volatile field lets the fast path skip the lock, and the
            // second null check inside synchronized keeps two threads from each building an
            // instance.
            return instance ?: synchronized(this) {
                instance ?: WebViewManager().also { instance = it }
            }
        }
    }
}
