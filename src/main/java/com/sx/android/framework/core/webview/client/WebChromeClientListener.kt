/*
 * Callback interface in which every method has a default body, so an implementer overrides only
 * the events it needs. Each Boolean method defaults to false, meaning the event is left unhandled,
 * and the void callbacks do nothing by default. Returning true from one of them marks that event
 * as handled by the listener.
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

/**
 * BaseWebChromeClient 回调监听，按需覆写；返回 true 表示已处理
 */
interface WebChromeClientListener {
    fun onConsoleMessage(consoleMessage: ConsoleMessage) {}

    fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?): Boolean = false

    /**
     * Returning true takes over the dialog, and under the WebChromeClient contract the JsResult
     * then has to be confirmed or cancelled. Otherwise the page stays blocked waiting for the
     * answer.
     */
    fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean = false

    fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean = false

    fun onJsPrompt(view: WebView?, url: String?, message: String?, defaultValue: String?, result: JsPromptResult?): Boolean = false

    fun onPermissionRequest(request: PermissionRequest?): Boolean = false

    fun onProgressChanged(view: WebView?, newProgress: Int) {}

    fun onReceivedIcon(view: WebView?, icon: Bitmap?) {}

    fun onReceivedTitle(view: WebView?, title: String?) {}

    /**
     * Returning true takes over the chooser, and filePathCallback then has to receive a value, or
     * null to cancel, before WebView will open another chooser.
     */
    fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean = false
}
