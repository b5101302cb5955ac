package com.sx.aikeyboard.ui.user

import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.sx.aikeyboard.ui.keyboard.ShadowSelectedIme
import com.sx.aikeyboard.ui.login.LoginJudicatorActivity
import com.sx.aikeyboard.ui.main.MainActivity
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.domain.global.UserCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Delete account: "开始注销" unlocks after its 30 s countdown; tapping it sends
 * api/user/support/terminate with the user's token and shows the server's answer; the ended account is then sent
 * back to login.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class, ShadowSelectedIme::class])
class UnregisterAccountActivityTest : BackendTest() {

    @Test
    fun terminateIsSentAfterTheCountdown() {
        val user = Session.logIn(server, "13800000013")
        // The keyboard is enabled and selected, so the main route isn't sent to keyboard setup.
        shadowOf(StartScreen.app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ShadowSelectedIme.ime()))
        ShadowSelectedIme.current = ShadowSelectedIme.ime()
        val activity = Robolectric.buildActivity(UnregisterAccountActivity::class.java).setup().get()
        assertTrue(Session.waitRunning(5_000) { Session.texts(activity).any { it.startsWith("开始注销 (") } })
        assertTrue(Session.waitRunning(60_000) { Session.texts(activity).contains("开始注销") })

        Session.tap(activity, "开始注销")

        assertTrue(StartScreen.waitFor { server.received("api/user/support/terminate").isNotEmpty() })
        assertEquals("Bearer ${user.token}", server.receivedHeaders("api/user/support/terminate").single().getFirst("Authorization"))
        assertTrue(StartScreen.waitFor { ShadowToast.getTextOfLatestToast()?.contains("138****0013") == true })

        // The app goes to main; the ended account's next request answers 512 and the user lands at login, logged out.
        var main: Intent? = null
        val wentToMain = MainScreen.waitFor { main = generateSequence { MainScreen.nextStarted() }.firstOrNull { it.component?.className == MainActivity::class.java.name }; main != null }
        assertTrue(wentToMain)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        assertTrue(MainScreen.waitFor { MainScreen.startedActivities().contains(LoginJudicatorActivity::class.java.name) })
        assertFalse(UserCache.isLoggedIn())
    }
}
