/*
 * Maps each WebView cache policy to the matching WebSettings LOAD_* constant, which getCacheMode
 * returns as the int that WebSettings.setCacheMode accepts.
 */
package com.sx.android.framework.core.webview.cache

import android.webkit.WebSettings

/**
 * WebView缓存策略
 */
enum class CacheStrategy(private val cacheMode: Int) {
    /** 默认 */
    DEFAULT(WebSettings.LOAD_DEFAULT),
    /** 优先缓存 */
    CACHE_ELSE_NETWORK(WebSettings.LOAD_CACHE_ELSE_NETWORK),
    /** 不使用缓存 */
    NO_CACHE(WebSettings.LOAD_NO_CACHE),
    /** 仅使用缓存 */
    CACHE_ONLY(WebSettings.LOAD_CACHE_ONLY);

    fun getCacheMode(): Int = cacheMode
}
