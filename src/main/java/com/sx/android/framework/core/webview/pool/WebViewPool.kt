/*
 * Keeps one shared pool of WebViews that are reset and reused instead of being built for each use.
 * acquire takes from the queue on the main thread, skips entries that were cleared or fail the
 * broken check, and resumes the one it returns; if none is usable it creates a new WebView from
 * the application context. release resets a view and queues it, or destroys it when the queue is
 * already at maxPoolSize. initialize must run first: it stores the context, optionally preloads,
 * and starts a once-a-minute main-thread maintenance loop that drops stale views and refills to
 * minPoolSize; shutdown cancels that loop and empties the pool.
 */
package com.sx.android.framework.core.webview.pool

import android.content.Context
import android.os.Looper
import android.webkit.WebView
import com.sx.android.framework.core.webview.WebViewConfig
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * WebView池化管理器
 *
 * 功能：
 * 1. 对象池管理 - 复用WebView实例
 * 2. 预创建机制 - 提前创建WebView
 * 3. 资源清理 - 自动清理闲置和损坏的WebView
 * 4. 内存优化 - 控制池大小
 */
class WebViewPool private constructor() {

    /**
     * Makes initialize run only once per instance; shutdown sets it back to false.
     */
    private var isInitialized = false
    private var config: WebViewConfig = WebViewConfig.defaultConfig()
    private var poolConfig: WebViewPoolConfig = WebViewPoolConfig.createDefault()
    /**
     * Weak reference to the application context; only runMaintenance reads it, to refill the pool.
     */
    private var contextRef: WeakReference<Context>? = null

    // 协程作用域，用于后台预创建和定期维护
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // WebView包装类
    private data class WebViewWrapper(
        val webViewRef: WeakReference<WebView>,
        val createTime: Long = System.currentTimeMillis(),
        // Keeps the pooled view reachable while it waits in the queue.
        private val heldView: WebView? = webViewRef.get()
    )

    // 可用的WebView队列
    private val availableQueue = ConcurrentLinkedQueue<WebViewWrapper>()

    // 单例对象
    companion object {

        // Volatile so that the unlocked first read in getSharedPool sees an instance fully
        // published by another thread.
        @Volatile
        private var instance: WebViewPool? = null

        // Double-checked locking: the lock is taken only while instance is null, which is also the
        // case again after shutdown, so a fresh pool is built then.
        fun getSharedPool(): WebViewPool =
            instance ?: synchronized(this) {
                instance ?: WebViewPool().also { instance = it }
            }
    }

    /**
     * 初始化池
     *
     * @param context Application Context
     * @param config WebView配置
     * @param poolConfig 池配置
     */
    fun initialize(
        context: Context,
        config: WebViewConfig = WebViewConfig.defaultConfig(),
        poolConfig: WebViewPoolConfig = WebViewPoolConfig.createDefault()
    ) {
        // Later calls are ignored, so any new config or poolConfig passed in is dropped until
        // shutdown.
        if (isInitialized) return

        // 保存ApplicationContext
        this.contextRef = WeakReference(context.applicationContext)
        this.config = config
        this.poolConfig = poolConfig
        this.isInitialized = true

        // 预热池
        if (poolConfig.enablePreload) {
            preload(context, poolConfig.minPoolSize)
        }

        // 启动维护任务
        startMaintenance()
    }

    /**
     * 从池中获取WebView
     *
     * @param context Context用于创建新WebView
     * @return WebView实例
     */
    fun acquire(context: Context): WebView? {
        // Throws IllegalStateException when called off the main thread.
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "WebView must be created on main thread"
        }

        // 从队列中获取可用的WebView
        while (availableQueue.isNotEmpty()) {
            // poll can still return null if another thread emptied the queue after the isNotEmpty
            // check, hence the null-safe chain.
            val wrapper = availableQueue.poll()
            val webView = wrapper?.webViewRef?.get()

            // Cleared or broken entries are simply dropped here and are not destroyed.
            if (webView != null && !isViewBroken(webView)) {
                resumeView(webView)
                return webView
            }
            // 如果webView为null或损坏，继续尝试下一个
        }

        // 没有可用的WebView，创建新的
        return newWebView(context)
    }

    /**
     * 释放WebView到池中
     *
     * @param webView 要释放的WebView
     */
    fun release(webView: WebView) {
        // 检查池容量
        if (availableQueue.size >= poolConfig.maxPoolSize) {
            // 池已满，销毁WebView
            destroyWebView(webView)
            return
        }

        // 重置WebView状态
        resetWebView(webView)

        // 添加到可用队列
        val wrapper = WebViewWrapper(
            webViewRef = WeakReference(webView),
            createTime = System.currentTimeMillis()
        )
        // createTime is stamped at release, so idle age counts from the last return; with the
        // default 300000 ms limit and a 60 s loop, a view leaves about 5 to 6 minutes after
        // release.
        availableQueue.offer(wrapper)
    }

    /**
     * 预创建WebView
     *
     * @param context Context
     * @param count 预创建数量
     */
    fun preload(context: Context, count: Int) {
        // Every new view goes through release, so the pool never grows beyond maxPoolSize: with an
        // empty queue, count 7 and a maximum of 5, five are queued and two destroyed.
        val isMainThread = Looper.myLooper() == Looper.getMainLooper()
        if (isMainThread) {
            for (i in 0 until count) {
                val webView = newWebView(context)
                if (webView != null) {
                    release(webView)
                }
            }
        } else {
            // 如果不在主线程，在协程中加载
            scope.launch(Dispatchers.Main) {
                for (i in 0 until count) {
                    val webView = newWebView(context)
                    if (webView != null) {
                        release(webView)
                    }
                }
            }
        }
    }

    /**
     * 创建新的WebView
     */
    private fun newWebView(ctx: Context): WebView? {
        // Any exception during construction yields null, and callers skip or return that null.
        return try {
            WebView(ctx.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 销毁单个WebView
     */
    private fun destroyWebView(webView: WebView) {
        try {
            webView.apply {
                stopLoading()
                removeAllViews()
                clearHistory()
                clearCache(true)
                // The view is emptied and paused first, and destroy comes last because the view
                // must not be used after it.
                loadUrl("about:blank")
                onPause()
                destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清除可用队列中的所有WebView
     */
    fun clearAvailable() {
        // Destroys only views that are still reachable; cleared references are just removed.
        while (availableQueue.isNotEmpty()) {
            val wrapper = availableQueue.poll()
            wrapper?.webViewRef?.get()?.let { destroyWebView(it) }
        }
    }

    /**
     * 重置WebView到干净状态
     */
    private fun resetWebView(webView: WebView) {
        try {
            webView.apply {
                // Only this view is paused, with onPause(); process-wide timers are left running.
                stopLoading()
                loadUrl("about:blank")
                // With false, only the in-memory cache is cleared and disk cache files are kept.
                clearCache(false)
                clearFormData()
                clearSslPreferences()
                removeAllViews()
                // 暂停WebView
                onPause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 恢复WebView
     */
    private fun resumeView(webView: WebView) {
        try {
            webView.apply {
                // Clears the history on acquire so that the about:blank page loaded by
                // resetWebView is not left in the back stack.
                clearHistory()
                resumeTimers()
                onResume()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查WebView是否损坏
     */
    private fun isViewBroken(view: WebView): Boolean {
        return try {
            // 尝试访问WebView的状态，如果抛出异常说明WebView已损坏
            view.settings
            // Any exception while reading settings marks the view broken, so acquire and
            // maintenance discard it.
            false
        } catch (e: Exception) {
            true
        }
    }

    /**
     * 启动定期维护
     */
    private fun startMaintenance() {
        // Runs on the main dispatcher, so WebView calls stay on the main thread and preload takes
        // its direct branch.
        scope.launch(Dispatchers.Main) {
            while (isActive) {
                delay(60000) // 每分钟检查一次
                runMaintenance()
            }
        }
    }

    /**
     * 执行池维护
     */
    private fun runMaintenance() {
        val currentTime = System.currentTimeMillis()

        // 清理闲置过久的WebView
        val iterator = availableQueue.iterator()
        while (iterator.hasNext()) {
            val wrapper = iterator.next()
            val webView = wrapper.webViewRef.get()

            // Entries are removed if the reference was cleared, if the view fails the broken
            // check, or if it is older than maxIdleTime.
            val shouldRemove = webView == null ||
                isViewBroken(webView) ||
                currentTime - wrapper.createTime > poolConfig.maxIdleTime

            if (shouldRemove) {
                // ConcurrentLinkedQueue's iterator supports remove and stays usable while other
                // threads change the queue.
                iterator.remove()
                webView?.let { destroyWebView(it) }
            }
        }

        // 如果池太小，补充WebView
        if (availableQueue.size < poolConfig.minPoolSize) {
            // Refills to the minimum: with minPoolSize 2 and 0 left after cleanup, two views are
            // preloaded; nothing happens if the context was collected.
            contextRef?.get()?.let { ctx ->
                preload(ctx, poolConfig.minPoolSize - availableQueue.size)
            }
        }
    }

    /**
     * 关闭池（释放所有资源）
     */
    fun shutdown() {
        // A cancelled scope cannot launch again, so maintenance and pending preloads stop for good
        // and the pool must be rebuilt through getSharedPool.
        scope.cancel()
        clearAvailable()
        isInitialized = false
        instance = null
    }

    /**
     * 获取当前池大小
     */
    fun getAvailableCount(): Int = availableQueue.size
}
