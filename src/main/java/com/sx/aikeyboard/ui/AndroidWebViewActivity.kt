package com.sx.aikeyboard.ui

import android.os.Bundle
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat

import com.sx.aikeyboard.R
import com.sx.android.framework.base.activity.BaseAppCompatActivity
import com.sx.android.framework.core.webview.WebViewManager
import com.sx.android.framework.core.webview.client.BaseWebChromeClient
import com.sx.android.framework.core.webview.client.BaseWebViewClient
import com.sx.android.framework.core.webview.client.WebChromeClientListener
import com.sx.android.framework.core.webview.client.WebViewClientListener
import com.sx.framework.kotlin.multiplatform.trace.log.Log

class AndroidWebViewActivity : BaseAppCompatActivity() {
    companion object {
        private const val TAG = "WebViewActivity"
    }

    /**
     * All view fields are nullable because they are set in onCreate and cleared in onDestroy, so
     * every use goes through a safe call.
     */
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    private var webViewContainer: FrameLayout? = null
    private var titleBar: ConstraintLayout? = null
    private var btnBack: ImageView? = null
    private var tvTitle: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 使用 WindowCompat 开启 edge-to-edge 模式
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        setContentView(R.layout.activity_webview)

        // 初始化视图
        titleBar = findViewById(R.id.titleBar)
        btnBack = findViewById(R.id.btnBack)
        tvTitle = findViewById(R.id.tvTitle)
        progressBar = findViewById(R.id.progressBar)
        webViewContainer = findViewById(R.id.webViewContainer)

        // 设置返回按钮
        btnBack?.setOnClickListener {
            // Steps back through the WebView's own history first, and only leaves the page when
            // there is nothing left to go back to.
            if (webView?.canGoBack() == true) {
                webView?.goBack()
            } else {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        // 获取 URL
        val url = intent.getStringExtra("web_view_url") ?: ""

        // 初始化 WebView
        setupWebView(url)
    }

    private fun setupWebView(url: String) {
        // 对备案 URL 添加时间戳
        val finalUrl = if (url == "https://beian.miit.gov.cn") {
            // The compared URL has no "?", so this always yields "?". The loaded address becomes
            // the URL plus "?_t=" plus the current epoch milliseconds, which differs on every
            // open.
            val separator = if (url.contains("?")) "&" else "?"
            "$url$separator" + "_t=${System.currentTimeMillis()}"
        } else {
            url
        }
        Log.debug(TAG, "setupWebView: url=$url")
        Log.debug(TAG, "setupWebView: isBeiAnUrl=${url == "https://beian.miit.gov.cn"}")
        Log.debug(TAG, "setupWebView: finalUrl=$finalUrl")
        
        // 创建 WebView 配置
        val config = if (url == "https://beian.miit.gov.cn") {
            // 针对备案 URL 的特殊配置
            Log.debug(TAG, "setupWebView: 使用备案 URL 特殊配置")
            // This config turns on JavaScript and DOM storage, disables the HTTP cache with
            // LOAD_NO_CACHE and sets a fixed user agent. Other URLs get whatever defaultConfig()
            // returns.
            com.sx.android.framework.core.webview.WebViewConfig(
                enableJavaScript = true,
                enableDomStorage = true,
                cacheMode = android.webkit.WebSettings.LOAD_NO_CACHE,
                userAgentString = "Mozilla/5.0 (Linux; Android 13) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.230 Mobile Safari/537.36"
            )
        } else {
            // 其他 URL 使用默认配置
            com.sx.android.framework.core.webview.WebViewConfig.defaultConfig()
        }

        // 创建 WebView（对备案 URL 不使用对象池）
        webView = if (url == "https://beian.miit.gov.cn") {
            Log.debug(TAG, "setupWebView: 备案 URL 不使用对象池，创建新 WebView")
            // The extra false argument is the only difference from the other branch. onDestroy
            // relies on the same URL test to destroy rather than recycle this instance.
            WebViewManager.getInstance().createWebView(this, config, false)
        } else {
            WebViewManager.getInstance().createWebView(this, config)
        }

        // 打印 WebView Settings
        webView?.settings?.let { settings ->
            Log.debug(TAG, "WebView Settings:")
            // These lines only log the settings the WebView actually ended up with, so the config
            // chosen above can be checked.
            Log.debug(TAG, "  userAgentString: ${settings.userAgentString}")
            Log.debug(TAG, "  javaScriptEnabled: ${settings.javaScriptEnabled}")
            Log.debug(TAG, "  domStorageEnabled: ${settings.domStorageEnabled}")
            Log.debug(TAG, "  cacheMode: ${settings.cacheMode}")
        }

        // 创建 BaseWebViewClient
        val baseWebViewClient = BaseWebViewClient()
        baseWebViewClient.addListener(object : WebViewClientListener {
            override fun onPageStarted(view: WebView?, url: String?, favicon: android.graphics.Bitmap?) {
                Log.debug(TAG, "onPageStarted: url=$url")
                // onPageStarted shows the bar, and onProgressChanged or a load error hides it
                // again, so all three callbacks share control of its visibility.
                progressBar?.visibility = android.view.View.VISIBLE
            }
            
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.debug(TAG, "onPageFinished: url=$url")
                progressBar?.visibility = android.view.View.GONE
                
                // 检查页面内容
                view?.evaluateJavascript("document.body.innerHTML.length") { result ->
                    Log.debug(TAG, "页面内容长度: $result")
                    // evaluateJavascript returns a JSON-encoded string, so an empty body reports
                    // "0". If the script cannot produce a value, the result is "null". Both cases
                    // are only logged as a warning.
                    if (result == "0" || result == "null") {
                        Log.warn(TAG, "⚠️ 页面内容为空！可能是白屏问题")
                    }
                }
                
                // 检查 Cookie
                val currentUrl = view?.url
                // view.url can be null before anything has loaded. CookieManager.getCookie is only
                // queried when there is a URL.
                if (currentUrl != null) {
                    val cookieManager = android.webkit.CookieManager.getInstance()
                    val cookies = cookieManager.getCookie(currentUrl)
                    Log.debug(TAG, "当前页面 Cookie: $cookies")
                }
            }
            
            override fun onReceivedError(view: WebView?, failingUrl: String?, errorCode: Int, description: String) {
                Log.warn(TAG, "onReceivedError: url=$failingUrl, errorCode=$errorCode, description=$description")
                progressBar?.visibility = android.view.View.GONE
            }
            
            override fun onReceivedSslError(view: WebView?, handler: android.webkit.SslErrorHandler?, error: android.net.http.SslError?) {
                Log.warn(TAG, "onReceivedSslError: error=${error?.toString()}")
            }
            
            override fun shouldInterceptRequest(view: WebView?, url: String?): android.webkit.WebResourceResponse? {
                Log.debug(TAG, "shouldInterceptRequest: url=$url")
                // Returning null never substitutes a response. It only logs each requested URL.
                return null
            }
            
            override fun onReceivedHttpError(view: WebView?, url: String?, statusCode: Int) {
                Log.warn(TAG, "onReceivedHttpError: url=$url, statusCode=$statusCode")
            }
        })

        webView?.setWebViewClient(baseWebViewClient)

        // 创建 BaseWebChromeClient
        val baseWebChromeClient = BaseWebChromeClient()
        baseWebChromeClient.addListener(object : WebChromeClientListener {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                Log.debug(TAG, "onReceivedTitle: $title")
                // A null title falls back to the loading string, so the title bar never goes
                // blank.
                tvTitle?.text = title ?: getString(R.string.loading)
            }
            
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                Log.debug(TAG, "onProgressChanged: $newProgress%")
                progressBar?.progress = newProgress
                // Any value of 100 or more hides the bar, and anything lower shows it. For
                // example, 40 shows the bar with progress 40, and 100 hides it.
                if (newProgress >= 100) {
                    progressBar?.visibility = android.view.View.GONE
                } else {
                    progressBar?.visibility = android.view.View.VISIBLE
                }
            }
            
            override fun onConsoleMessage(consoleMessage: android.webkit.ConsoleMessage) {
                val level = consoleMessage.messageLevel()
                val message = consoleMessage.message()
                val lineNumber = consoleMessage.lineNumber()
                val sourceId = consoleMessage.sourceId()
                Log.debug(TAG, "Console [$level]: $message -- From line $lineNumber of $sourceId")
            }
        })

        // Both clients must be attached before loadUrl, so the first page's callbacks reach the
        // listeners.
        webView?.setWebChromeClient(baseWebChromeClient)

        // 将 WebView 添加到容器
        webViewContainer?.addView(webView)

        // 加载 URL
        webView?.loadUrl(finalUrl)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Matches the title-bar back button: it consumes the key to go back in page history while
        // the WebView has any.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.debug(TAG, "onDestroy")
        
        // 回收或销毁 WebView
        webView?.let { wv ->
            // 从容器中移除
            webViewContainer?.removeView(wv)
            
            // 对备案 URL 直接销毁，不放回对象池
            val currentUrl = intent.getStringExtra("web_view_url") ?: ""
            if (currentUrl == "https://beian.miit.gov.cn") {
                Log.debug(TAG, "备案 URL WebView 直接销毁")
                WebViewManager.getInstance().destroyWebView(wv)
            } else {
                Log.debug(TAG, "WebView 回收到池中")
                WebViewManager.getInstance().recycleWebView(wv)
            }
        }
        
        // 清空引用
        webView = null
        progressBar = null
        webViewContainer = null
        titleBar = null
        btnBack = null
        tvTitle = null
    }
}
