/*
 * Checks that a WebView from WebViewManager, after init, records the URL it was asked to load. The
 * test also checks that JavaScript is enabled and that a BaseWebViewClient is attached. The
 * Robolectric shadow records the URL without any network access.
 */
package com.sx.android.framework.core.webview

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sx.android.framework.core.webview.client.BaseWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewManagerTest {
    @Test
    fun pooledWebViewOpensAPage() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val manager = WebViewManager.getInstance()
        // init runs with the application context before createWebView is called.
        manager.init(context)

        val webView = manager.createWebView(context)
        webView.loadUrl("https://example.com/agreement.html")

        // lastLoadedUrl is what the shadow recorded from loadUrl; no page is fetched.
        assertEquals("https://example.com/agreement.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(shadowOf(webView).webViewClient is BaseWebViewClient)
    }
}
