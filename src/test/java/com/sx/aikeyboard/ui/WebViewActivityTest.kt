/*
 * Opens the same URL through two router paths and checks that each activity loads it and finishes
 * on back. Under Robolectric, navigation only records the started intent, so each activity is
 * built by hand from that intent. The test then looks for a WebView in the activity's decor view
 * and reads the shadow's last loaded URL.
 */
package com.sx.aikeyboard.ui

import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.therouter.TheRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Web pages: the web-view routes open the stand-in's page in WebViewActivity (Compose WebViewPage)
 * and AndroidWebViewActivity; back closes each page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class WebViewActivityTest : BackendTest() {

    @Test
    fun pageOpensAndBackCloses() {
        Session.logIn(server, "13800000808")
        val url = "${server.url}/share/vip"
        // Drops intents queued earlier, such as during login, so started() and nextStarted() below
        // see only the router's launch.
        shadowOf(StartScreen.app).clearNextStartedActivities()

        TheRouter.build("/user/web_view").withString("web_view_url", url).navigation()
        assertTrue(StartScreen.waitFor { StartScreen.started() != null })
        val page = Robolectric.buildActivity(WebViewActivity::class.java, MainScreen.nextStarted()).setup().get()
        // The Compose page adds its WebView after setup, so it is polled for. The native activity
        // below is read right after setup.
        assertTrue(StartScreen.waitFor { Session.webView(page.window.decorView) != null })
        assertEquals(url, shadowOf(Session.webView(page.window.decorView)).lastLoadedUrl)
        page.onBackPressed() // the back key
        assertTrue(page.isFinishing)

        TheRouter.build("/user/android/web_view").withString("web_view_url", url).navigation()
        assertTrue(StartScreen.waitFor { StartScreen.started() != null })
        val native = Robolectric.buildActivity(AndroidWebViewActivity::class.java, MainScreen.nextStarted()).setup().get()
        assertEquals(url, shadowOf(Session.webView(native.window.decorView)).lastLoadedUrl)
        native.onBackPressed()
        assertTrue(native.isFinishing)
    }
}
