/*
 * Callback interface with default bodies for each page-load event, so implementers override only
 * what they need. By default it does nothing, intercepts nothing (a null response) and never
 * overrides URL loading (false).
 */
package com.sx.android.framework.core.webview.client

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * BaseWebViewClient 回调监听，按需覆写
 */
interface WebViewClientListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

    fun onPageFinished(view: WebView?, url: String?) {}

    /**
     * description is non-null while failingUrl may be null.
     */
    fun onReceivedError(view: WebView?, failingUrl: String?, errorCode: Int, description: String) {}

    fun onReceivedHttpError(view: WebView?, url: String?, statusCode: Int) {}

    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}

    fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? = null

    fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean = false
}
