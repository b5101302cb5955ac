/*
 * Manages a single web panel: it holds the inflated panel binding, the context it was inflated
 * with, and a WebView that is created only when needed. createView must run first, because loadUrl
 * and hidePanel return early until the binding exists. loadUrl creates and configures the WebView
 * on demand, loads the address and shows the panel. The back button hides the panel and destroys
 * the WebView, so the next loadUrl builds a fresh one.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.ime.databinding.ViewWebBinding

/**
 * 网页面板管理类
 * 负责展示网页面板和 WebView 相关功能
 */
@SuppressLint("StaticFieldLeak")
object WebPanelController {
    private lateinit var view: ViewWebBinding
    private var webView: WebView? = null
    private var context: Context? = null

    /** 创建网页面板视图 */
    fun createView(context: Context): View {
        this.context = context
        // This runs before the binding is replaced because destroyWebView removes the old WebView
        // from the old binding's container.
        destroyWebView()
        val binding = ViewWebBinding.inflate(LayoutInflater.from(context))
        view = binding
        // Listener wiring is deferred through the root's post queue and reads the view field when
        // it runs, so if createView runs twice first, both runnables bind to the newest binding.
        binding.root.post {
            bindPending()
        }
        return binding.root
    }

    /** 绑定待处理的事件 */
    private fun bindPending() {
        bindListeners(view)
    }

    /** 点击网页面板根布局 */
    private fun onRootClick(view: View) {
        // 点击面板不执行任何操作
    }

    /** 点击返回按钮 */
    private fun onBackClick(view: View) {
        hidePanel()
    }

    private fun configureWebView(webView: WebView) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.setSupportMultipleWindows(false)
        // This keeps the default agent string and appends a suffix to it.
        settings.userAgentString = settings.userAgentString + " AiKeyboard/1.0"
        // HTTPS pages will not load HTTP subresources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        webView.webViewClient = PageClient()
        webView.webChromeClient = ChromeClient()
    }

    private fun bindListeners(binding: ViewWebBinding) {
        // 面板根布局点击事件（空操作，消费点击）
        binding.clRoot.setOnClickListener {
            onRootClick(it)
        }

        // 返回按钮
        binding.ivBack.addPressVibrate()
        binding.ivBack.setOnClickListener {
            onBackClick(it)
        }
    }

    /** 加载指定URL的页面 */
    fun loadUrl(url: String) {
        if (!::view.isInitialized) return

        // 创建 WebView 实例
        ensureWebView()

        // 加载 URL
        this.webView?.loadUrl(url)

        // 显示网页面板
        view.clRoot.makeVisible()
    }

    /** 确保WebView实例已创建 */
    private fun ensureWebView() {
        // An existing WebView is reused across loadUrl calls; nothing is created if createView
        // never supplied a context.
        if (this.webView == null && context != null) {
            this.webView = WebView(context!!).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            // 将 WebView 添加到容器
            view.flWebContainer.addView(this.webView)

            // 配置 WebView
            this.webView?.let { webView ->
                configureWebView(webView)
            }
        }
    }

    /** 销毁WebView实例 */
    private fun destroyWebView() {
        // The WebView is stopped and cleared, then detached from the container before destroy, and
        // the field is nulled so ensureWebView will create a new one.
        this.webView?.let { webView ->
            webView.stopLoading()
            webView.clearHistory()
            webView.clearCache(true)
            view.flWebContainer.removeView(webView)
            webView.destroy()
            this.webView = null
        }
    }

    private fun hidePanel() {
        if (!::view.isInitialized) return

        view.clRoot.makeGone()

        // 销毁 WebView
        destroyWebView()
    }

    // WebView 客户端类
    class PageClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        /**
         * Returning false lets the WebView load every navigation itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false // 允许 WebView 处理 URL
        }
    }

    class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }
}
