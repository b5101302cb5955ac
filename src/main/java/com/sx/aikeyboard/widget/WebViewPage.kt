/*
 * Hosts a WebView taken from WebViewManager under a title bar with an empty title. The URL is
 * loaded when the view is created, and the view is handed back to the manager for destruction on
 * release. The system back action and the arrow both call onClose.
 */
package com.sx.aikeyboard.widget

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import com.sx.android.framework.core.webview.WebViewManager

/**
 * Full-screen page showing [url] in a WebView; the back arrow and the back key call [onClose].
 */
@Composable
fun WebViewPage(url: String, onClose: () -> Unit) {
    // While this is composed, back presses go to onClose and never to the WebView's own page
    // history.
    BackHandler(onBack = onClose)
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        TitleBarWithStatusBar(title = "", onBack = onClose)
        // factory runs only when the view is first created, so a later change of url is not loaded
        // into the existing WebView.
        AndroidView(
            factory = { context -> WebViewManager.getInstance().createWebView(context).apply { loadUrl(url) } },
            modifier = Modifier.fillMaxWidth().weight(1f),
            onRelease = { WebViewManager.getInstance().destroyWebView(it) }
        )
    }
}
