/*
 * Runs phone login through its two pages against a stub backend with a returning user. An invalid
 * number must produce a toast and send no SMS request. A valid number leads to the code page,
 * where a wrong code produces the server's message and the page stays. The correct code must store
 * the session, open keyboard setup and log only the masked number for analytics.
 */
package com.sx.aikeyboard.ui.login

import android.content.Intent
import com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.data.getUserToken
import com.sx.multiplatform.domain.global.UserCache
import com.sx.stubs.backend.BackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Phone login: a short number is refused; 11 digits get an SMS code and the code page; a wrong code shows the
 * server's message and stays; the right one logs in through api/user/mobileLogin and stores the session.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class PhoneLoginTest {

    @Test
    fun smsCodeLogsIn() {
        Screens.startApp()
        // Only startApp runs first, which brings up the app; the phone page is then opened
        // directly rather than reached through the dispatcher.
        val phonePage = Screens.open(Intent(StartScreen.app, PhoneLoginActivity::class.java))

        Screens.type(phonePage, "1380000")
        Screens.tap(phonePage, "next")
        assertTrue(StartScreen.waitFor(3_000) { ShadowToast.getTextOfLatestToast() == "请输入11位手机号码" })
        // Seven digits are refused in the app, so no request for an SMS code is made.
        assertTrue(server.received("api/base/support/sms/verification/code/send").isEmpty())

        Screens.type(phonePage, PHONE)
        Screens.tap(phonePage, "next")
        val codePage = Screens.follow()
        assertEquals(InputVerifyCodeActivity::class.java, codePage.javaClass)
        val code = server.lastSmsCode(PHONE)!!
        // Only the last digit is changed, wrapping through mod 10, so the code keeps its length.
        // For example, 123456 becomes 123457 and 123459 becomes 123450.
        val wrong = code.dropLast(1) + (code.last().digitToInt() + 1) % 10

        Screens.type(codePage, wrong)
        assertTrue(StartScreen.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" })
        assertNull(StartScreen.startedActivity())
        assertFalse(codePage.isFinishing)

        // The field is first cut back to the code without its last digit and then set to the whole
        // code, as a user correcting the last digit would do.
        Screens.type(codePage, code.dropLast(1))
        Screens.type(codePage, code)
        assertTrue(StartScreen.waitFor { getUserToken() != null && StartScreen.startedActivity() != null })
        assertEquals(server.login(PHONE), getUserToken())
        assertTrue(UserCache.isLoggedIn())
        assertEquals(SetupKeyboardActivity::class.java.name, StartScreen.startedActivity())
        // Analytics get the number masked, on failure and on success alike.
        val reported = ShadowLog.getLogsForTag("UmengTrackHandler").map { it.msg }
        // 138****0012 is PHONE with its middle four digits replaced by stars.
        assertTrue(reported.any { "login_success" in it && "138****0012" in it })
        // No log line may contain the full number.
        assertTrue(reported.none { PHONE in it })
    }

    companion object {
        const val PHONE = "13800000012"
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = StartScreen.startBackend()
            // The profile is filled in for this phone before the test, so the code login does not
            // turn into a registration.
            Screens.returningUser(server, PHONE)
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
