/*
 * Logs a user in through the app's use cases, then saves the same user with a token the stub
 * server does not know. Saving that token must be enough to make the app end the session: it opens
 * the login dispatcher, clears the logged-in state and shows a toast. The backend is started once
 * for the class and shared through the companion.
 */
package com.sx.aikeyboard.ui.login

import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import com.sx.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** A logged-in user whose session the server no longer accepts (512) is logged out and sent back to login. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class SessionEndedTest {

    @Test
    fun endedSessionReturnsToLogin() {
        Screens.startApp()
        val koin = KoinPlatform.getKoin()
        // The code is sent and then read back from the stub server, so login needs no UI.
        val user = runBlocking {
            val login = koin.get<LoginUseCase>()
            assertTrue(login.sendVerificationCode(PHONE, "login"))
            login.loginWithMobile(PHONE, server.lastSmsCode(PHONE)!!)!!
        }
        // onLogin puts the app in the logged-in state; the assertion that follows confirms it
        // before the token is replaced.
        AppLifecycleManager.onLogin(user)
        assertTrue(UserCache.isLoggedIn())

        // The session was ended elsewhere: the stored token is one the server no longer knows.
        runBlocking { runCatching { koin.get<RegisterUseCase>().saveUser(User(id = user.id, token = "ended-session", nickname = user.nickname)) } }

        // Nothing else is triggered here, so the page that starts must come from the app's
        // reaction to the rejected token.
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals(LoginJudicatorActivity::class.java.name, StartScreen.startedActivity())
        assertFalse(UserCache.isLoggedIn())
        // The toast tells the user why they were sent back to login.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    companion object {
        const val PHONE = "13800000016"
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
