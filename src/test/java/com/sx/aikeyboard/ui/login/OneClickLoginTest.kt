/*
 * Runs a successful carrier one-click login end to end. The class setup registers a returning
 * user, maps a carrier token to that user's phone on the stub backend and exposes the token
 * through a system property. The test opens the auth page through the splash, confirms the privacy
 * sheet, taps again and checks the backend request, the stored session, the next page and that the
 * auth page closes. OneClickPage holds the view lookups shared with the failure test.
 */
package com.sx.aikeyboard.ui.login

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.data.getUserToken
import com.sx.multiplatform.domain.global.UserCache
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

/**
 * With carrier one-click login, the dispatcher opens the carrier's auth page; one-click (after confirming the privacy
 * sheet) hands the carrier token to api/user/aliOneClickLogin, and the returning user is stored and goes on, the auth page
 * closed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class OneClickLoginTest {

    @Test
    fun carrierTokenLogsIn() {
        Screens.open(Screens.startApp())
        val page = Screens.follow() as LoginAuthActivity
        val oneClick = OneClickPage.button(page)

        // The first tap brings up the privacy sheet, and only the tap after it is confirmed sends
        // the token.
        oneClick.performClick()
        OneClickPage.confirmPrivacy(page)
        oneClick.performClick()

        // Both conditions are waited for together, since storing the token and starting the next
        // page need not finish at the same moment.
        assertTrue(StartScreen.waitFor { getUserToken() != null && StartScreen.startedActivity() != null })
        // single() also fails if the app sent the one-click request more than once.
        assertTrue(server.received("api/user/aliOneClickLogin").single().contains(TOKEN))
        // The next page is keyboard setup because the user already has a profile.
        assertEquals(SetupKeyboardActivity::class.java.name, StartScreen.startedActivity())
        assertTrue(UserCache.isLoggedIn())
        // The stored token must equal the one that server.login returns for this phone.
        assertEquals(server.login(PHONE), getUserToken())
        // The auth page is quit once the user goes on.
        assertTrue(StartScreen.waitFor { page.isFinishing })
    }

    companion object {
        const val TOKEN = "carrier-token-1"
        const val PHONE = "13800000011"
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = StartScreen.startBackend()
            // Filling in the profile beforehand makes the login a returning one rather than a
            // registration.
            Screens.returningUser(server, PHONE)
            // The stub backend resolves this carrier token to PHONE.
            server.registerCarrierToken(TOKEN, PHONE)
            System.setProperty("gatewayauth.token", TOKEN)
        }

        @AfterClass @JvmStatic
        fun stopBackend() {
            System.clearProperty("gatewayauth.token")
            server.stop()
        }
    }
}

/** The carrier SDK's auth page: its one-click button, and the app's privacy sheet over it. */
object OneClickPage {
    /**
     * Depth-first search for the button with exactly this text; the !! fails the test if the SDK
     * page has none.
     */
    fun button(page: LoginAuthActivity): Button {
        fun find(v: android.view.View): Button? = when {
            v is Button && v.text == "本机号码一键登录" -> v
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(page.window.decorView)!!
    }

    fun confirmPrivacy(page: FragmentActivity) {
        // The dialog fragment is shown asynchronously, so the wait lasts until its view exists
        // before the confirm button is looked up.
        assertTrue(StartScreen.waitFor { page.supportFragmentManager.findFragmentByTag("LoginPrivacyConfirmDialog")?.view != null })
        page.supportFragmentManager.findFragmentByTag("LoginPrivacyConfirmDialog")!!.requireView()
            .findViewById<TextView>(R.id.tv_confirm).performClick()
        // The condition is never true, so this only lets the main loop run for 500 ms while the
        // sheet closes; the result is ignored.
        StartScreen.waitFor(500) { false }
    }
}
