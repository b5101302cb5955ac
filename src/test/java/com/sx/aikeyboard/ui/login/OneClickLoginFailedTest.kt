/*
 * Runs the one-click flow with a token that disappears between taps. The first tap only brings up
 * the privacy sheet, which is confirmed. The token property is then cleared before the second tap,
 * so the login attempt finds no token. The test expects phone login to open with the failure flag,
 * the auth page to finish, and no one-click request to reach the backend.
 */
package com.sx.aikeyboard.ui.login

import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The carrier hands no token when one-click is tapped: the auth page closes and phone login opens, marked as such. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class OneClickLoginFailedTest {

    @Test
    fun tokenFailureOpensPhoneLogin() {
        Screens.open(Screens.startApp())
        val page = Screens.follow() as LoginAuthActivity
        val oneClick = OneClickPage.button(page)
        oneClick.performClick()
        OneClickPage.confirmPrivacy(page)
        // The cellular connection is gone by the time the user taps again.
        System.clearProperty("gatewayauth.token")

        // This second tap, made after the privacy sheet was confirmed, is the one that attempts
        // the login.
        oneClick.performClick()

        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals(PhoneLoginActivity::class.java.name, StartScreen.startedActivity())
        // With false as the default, a missing extra fails the check, just as a false value does.
        assertTrue(StartScreen.started()!!.getBooleanExtra("from_one_click_login_failed", false))
        assertTrue(page.isFinishing)
        // An empty list shows that the failure was handled in the app, before any call to the
        // backend.
        assertTrue(server.received("api/user/aliOneClickLogin").isEmpty())
    }

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = StartScreen.startBackend()
            // The token is set before any test runs, so the dispatcher takes the one-click path;
            // stopBackend clears it so later test classes in the same JVM do not see it.
            System.setProperty("gatewayauth.token", "carrier-token-2")
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            System.clearProperty("gatewayauth.token")
            server.stop()
        }
    }
}
