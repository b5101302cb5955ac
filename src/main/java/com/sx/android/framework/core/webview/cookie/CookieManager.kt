/*
 * Wraps the process-wide WebKit cookie store as a single instance that applies a CookieConfig and
 * offers read, write and removal helpers. Calling initialize before use makes cookie acceptance
 * and any startup cleanup follow the config. Later setConfig calls change only acceptance.
 * Third-party acceptance is applied per WebView through setAcceptThirdPartyCookies, whose default
 * argument reads the stored config. Writes are flushed to storage right after they are set, while
 * removals report their result asynchronously through optional callbacks.
 */
package com.sx.android.framework.core.webview.cookie

import android.content.Context
import android.webkit.WebView
import android.webkit.CookieManager as WebkitCookieManager

class CookieManager private constructor() {
    companion object {
        @Volatile
        private var instance: CookieManager? = null

        /**
         * Uses double-checked locking: the volatile read skips the lock once the instance exists,
         * and the second check inside the lock stops two threads from both constructing one.
         */
        fun getOrCreateInstance(): CookieManager = instance ?: synchronized(this) {
            instance ?: CookieManager().also { instance = it }
        }
    }

    /**
     * 获取WebkitCookieManager实例
     */
    val cookieManager by lazy {
        WebkitCookieManager.getInstance()
    }

    private var config = CookieConfig.createDefault()

    /**
     * 初始化Cookie管理器
     * @param context Context
     * @param config Cookie配置
     */
    fun initialize(context: Context, config: CookieConfig = CookieConfig.createDefault()) {
        this.config = config
        cookieManager.setAcceptCookie(config.acceptCookie)

        // 处理启动时的Cookie清理
        if (config.removeAllCookiesOnStartup) {
            // Removing all cookies also removes session cookies, so the session flag is ignored
            // when both flags are set.
            removeAllCookies()
        } else if (config.removeSessionCookiesOnStartup) {
            removeSessionCookies()
        }
    }

    /**
     * 更新Cookie配置
     * @param config 新的配置
     */
    fun setConfig(config: CookieConfig) {
        this.config = config
        cookieManager.setAcceptCookie(config.acceptCookie)
    }

    // region Cookie Operations
    /**
     * 获取指定URL的Cookie
     */
    fun getCookie(url: String): String? = cookieManager.getCookie(url)

    /**
     * 获取指定URL的Cookie Map
     */
    fun getCookiesMap(url: String): Map<String, String> {
        // For example, "a=1; b=2=3; c" gives {a=1, b=2=3}: c has no '=' and is dropped, and a
        // repeated name keeps its last value. A null cookie string from WebKit yields an empty
        // map.
        return getCookie(url)?.split(";")
            ?.map { it.trim() }
            ?.filter { it.isNotEmpty() }
            ?.mapNotNull { cookie ->
                cookie.split("=", limit = 2).let { pair ->
                    if (pair.size == 2) pair[0] to pair[1] else null
                }
            }?.toMap() ?: emptyMap()
    }

    /**
     * 设置指定URL的Cookie
     */
    fun setCookie(url: String, cookie: String) {
        cookieManager.setCookie(url, cookie)
        flush()
    }

    /**
     * 批量设置Cookie
     */
    fun setCookies(url: String, cookies: List<String>) {
        cookies.forEach { cookie ->
            cookieManager.setCookie(url, cookie)
        }
        // The batch is flushed once after every cookie has been set, rather than once per cookie
        // as in setCookie.
        flush()
    }
    // endregion

    /**
     * 清除所有Cookie
     */
    fun clearCookies() {
        // The flush runs only after the asynchronous removal reports back, whether or not the
        // removal succeeded.
        removeAllCookies { flush() }
    }

    /**
     * 删除所有Cookie
     */
    fun removeAllCookies(callback: ((Boolean) -> Unit)? = null) {
        cookieManager.removeAllCookies { success ->
            callback?.invoke(success)
        }
    }

    /**
     * 删除session Cookie
     */
    fun removeSessionCookies(callback: ((Boolean) -> Unit)? = null) {
        cookieManager.removeSessionCookies { success ->
            callback?.invoke(success)
        }
    }

    /**
     * 刷新Cookie到存储
     */
    fun flush() {
        cookieManager.flush()
    }

    /**
     * 设置第三方cookie
     */
    fun setAcceptThirdPartyCookies(webView: WebView, accept: Boolean = config.acceptThirdPartyCookies) {
        cookieManager.setAcceptThirdPartyCookies(webView, accept)
    }

    /**
     * 检查是否有Cookie
     */
    fun hasCookies(): Boolean {
        return cookieManager.hasCookies()
    }
}
