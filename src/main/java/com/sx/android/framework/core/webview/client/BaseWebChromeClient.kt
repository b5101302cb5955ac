/*
 * Fans the WebView's chrome callbacks out to registered listeners, in the order they were added.
 * Progress, title, icon and console messages reach every listener. For progress, title and icon,
 * the platform default runs first. Dialog, permission, geolocation and file-chooser events stop at
 * the first listener that returns true, and that listener then owns the pending result or
 * callback. If no listener claims the event, the client settles it itself with a fixed answer, so
 * the page is not left waiting on a dialog.
 */
package com.sx.android.framework.core.webview.client

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

open class BaseWebChromeClient : WebChromeClient() {
    /**
     * Holds each listener at most once, because addListener skips duplicates; the order of
     * addition sets the order in which listeners are offered each event.
     */
    private val listeners = mutableListOf<WebChromeClientListener>()

    fun addListener(listener: WebChromeClientListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: WebChromeClientListener) {
        listeners.remove(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessage?.let { message ->
            listeners.forEach { it.onConsoleMessage(message) }
        }
        // Listeners only observe the message; the return value comes from the platform default, so
        // no listener can mark a message as handled.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
        listeners.forEach { listener ->
            if (listener.onGeolocationPermissionsShowPrompt(origin, callback)) {
                return
            }
        }
        // No listener claimed the prompt, so the origin is denied. With retain false the denial is
        // not remembered, and the next request prompts again.
        callback?.invoke(origin, false, false)
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        listeners.forEach { listener ->
            if (listener.onJsAlert(view, url, message, result)) {
                return true
            }
        }
        // An unclaimed alert is dismissed at once through confirm. Returning true tells WebView
        // not to show its own dialog.
        result?.confirm()
        return true
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        listeners.forEach { listener ->
            if (listener.onJsConfirm(view, url, message, result)) {
                return true
            }
        }
        // An unclaimed confirm dialog resolves as if the user pressed cancel, so confirm() in the
        // page returns false.
        result?.cancel()
        return true
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ): Boolean {
        listeners.forEach { listener ->
            if (listener.onJsPrompt(view, url, message, defaultValue, result)) {
                return true
            }
        }
        // An unclaimed prompt is cancelled, so prompt() in the page returns null; defaultValue is
        // not supplied back.
        result?.cancel()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        listeners.forEach { listener ->
            if (listener.onPermissionRequest(request)) {
                return
            }
        }
        // Camera, microphone and other resource requests are denied unless some listener takes
        // them.
        request?.deny()
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        listeners.forEach { it.onProgressChanged(view, newProgress) }
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
        listeners.forEach { it.onReceivedIcon(view, icon) }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listeners.forEach { it.onReceivedTitle(view, title) }
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        listeners.forEach { listener ->
            if (listener.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                return true
            }
        }
        // With no claiming listener the platform default is returned, which for WebChromeClient is
        // false, meaning no chooser is shown.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
