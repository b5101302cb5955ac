package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Settings → account management: "退出登录" clears the stored user; the next request is refused and the app opens login. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class AccountManageActivityTest : BackendTest() {

    @Test
    fun logOutOpensLogin() {
        Session.logIn(server, "13800000014")
        val activity = Robolectric.buildActivity(AccountManageActivity::class.java).setup().get()
        assertTrue(StartScreen.waitFor { Session.texts(activity).contains("退出登录") })

        Session.touch(activity.window.decorView, "退出登录")

        // The button asks for the main route first (its gate sends this keyboard-less device to keyboard setup),
        // then clears the user; the main screen's next request is refused and the app opens login.
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        shadowOf(StartScreen.app).clearNextStartedActivities()
        val users = KoinPlatform.getKoin().get<UserUseCase>()
        assertFalse(users.isLoggedIn())
        runCatching { runBlocking { users.fetchAndCacheUser() } }
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals("com.sx.aikeyboard.ui.login.LoginJudicatorActivity", StartScreen.startedActivity())
    }
}
