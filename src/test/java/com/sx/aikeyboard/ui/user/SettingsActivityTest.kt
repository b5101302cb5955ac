/*
 * Walks the settings screen, opened from the Mine tab, through four flows in one test on the same
 * SettingsActivity: the privacy web page, the about page, clearing the cache, and the
 * account-management link. Started intents are read from the application's shadow. The
 * next-started list is cleared before the settings row and before the account row are tapped, so
 * an older intent is not read as the new one. The intent the Mine row starts is passed to
 * buildActivity, so each page gets the extras the app gave it.
 */
package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Settings, opened from Mine: the privacy page opens over the screen and back closes it; 关于我们
 * opens AboutUsActivity, which shows its page; 清理缓存 asks first and then empties the cache; 账号管理 opens
 * AccountManageActivity (its log out is AccountManageActivityTest).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class SettingsActivityTest : BackendTest() {

    @Test
    fun pagesAboutUsAndClearCache() {
        Session.logIn(server, "13800000805")
        val (_, mine) = Session.showMine()
        shadowOf(StartScreen.app).clearNextStartedActivities()
        // Clicks the Mine row's view directly; the intent it starts is then built into a real
        // activity below.
        mine.binding.llSettings.performClick()
        assertTrue(StartScreen.waitFor { StartScreen.started() != null })
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, MainScreen.nextStarted()).setup().get()
        val root = settings.window.decorView
        assertTrue(StartScreen.waitFor { Session.texts(settings).contains("清理缓存") })

        Session.touch(root, "隐私政策")
        assertTrue(StartScreen.waitFor { Session.webView(root) != null })
        // The privacy page is a WebView inside the settings window rather than a new activity, so
        // it is searched for in the same view tree.
        assertEquals("https://docs.example/privacy.html", shadowOf(Session.webView(root)).lastLoadedUrl)
        // Back removes the WebView but leaves the activity open; the wait below only polls, and
        // the asserts that follow check the outcome.
        settings.onBackPressed()
        StartScreen.waitFor { Session.webView(root) == null }
        assertNull(Session.webView(root))
        assertFalse(settings.isFinishing)

        Session.touch(root, "关于我们")
        val about = MainScreen.nextStarted()
        assertEquals(AboutUsActivity::class.java.name, about?.component?.className)
        val aboutPage = Robolectric.buildActivity(AboutUsActivity::class.java, about).setup().get()
        assertTrue(StartScreen.waitFor { Session.texts(aboutPage).any { it.startsWith("APP 备案号") } })

        // A file is written into the cache dir first, so the clear can be proven by its removal.
        val cached = File(StartScreen.app.cacheDir, "cached.bin").apply { writeText("x") }
        Session.touch(root, "清理缓存")
        assertTrue(StartScreen.waitFor { StartScreen.dialogTexts().contains("是否确认清理缓存？") })
        Thread.sleep(600) // the dialog's buttons ignore taps in their first 500 ms
        StartScreen.tapDialogText("确认")
        // waitRunning advances the main looper's clock, which lets the clearing work and its toast
        // go through.
        assertTrue(Session.waitRunning { ShadowToast.getTextOfLatestToast() == "清理缓存成功" })
        assertFalse(cached.exists())

        // Cleared so the next read sees only the intent started by the 账号管理 tap.
        shadowOf(StartScreen.app).clearNextStartedActivities()
        Session.touch(root, "账号管理")
        assertEquals(AccountManageActivity::class.java.name, MainScreen.nextStarted()?.component?.className)
    }
}
