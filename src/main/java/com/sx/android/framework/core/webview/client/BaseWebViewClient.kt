/*
 * Relays WebView loading and navigation callbacks to registered listeners. Request and error
 * objects are reduced to plain URL strings, codes and text before listeners receive them. Page and
 * error events reach every listener after the platform default runs. Request interception and URL
 * overriding stop at the first listener that supplies a response or returns true; otherwise they
 * fall back to the default. SSL errors are cancelled before any listener hears of them.
 */
package com.sx.android.framework.core.webview.client

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.CopyOnWriteArrayList

open class BaseWebViewClient : WebViewClient() {
    /**
     * A copy-on-write list lets a listener add or remove listeners during a callback without
     * disturbing the iteration already in progress.
     */
    private val listeners = CopyOnWriteArrayList<WebViewClientListener>()

    fun addListener(listener: WebViewClientListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: WebViewClientListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listeners.forEach { it.onPageFinished(view, url) }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listeners.forEach { it.onPageStarted(view, url, favicon) }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        listeners.forEach {
            it.onReceivedError(
                view,
                request?.url?.toString(),
                error?.errorCode ?: -1,
                error?.description?.toString() ?: "Unknown error"
            )
        }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        // A status of -1 stands for a missing response object.
        listeners.forEach { it.onReceivedHttpError(view, request?.url?.toString(), errorResponse?.statusCode ?: -1) }
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The load is refused before listeners run, so listeners learn of the error after the
        // decision has been made.
        handler?.cancel()
        listeners.forEach { it.onReceivedSslError(view, handler, error) }
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Listeners see only the URL string, not the method or headers. The first non-null
        // response a listener returns is served to the page.
        val url = request?.url?.toString()
        listeners.forEach { listener ->
            listener.shouldInterceptRequest(view, url)?.let {
                return it
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a URL is never overridden, and listeners are not consulted for it.
        val url = request?.url?.toString() ?: return false
        listeners.forEach { listener ->
            if (listener.shouldOverrideUrlLoading(view, url)) {
                return true
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
