package com.sx.aikeyboard.ui.splash

import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A returning user (agreed and logged in before): the splash takes the main route, whose gate sends
 * the user on to keyboard setup while the keyboard is not enabled (as under Robolectric).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [ShadowLooperCrashCatch::class])
class SplashStoredUserTest : BackendTest() {

    @Test
    fun storedUserTakesTheMainRoute() {
        initCompliance()
        val koin = KoinPlatform.getKoin()
        val phone = "13800000005"
        val user = runBlocking {
            val login = koin.get<LoginUseCase>()
            assertTrue(login.sendVerificationCode(phone, "login"))
            login.loginWithMobile(phone, server.lastSmsCode(phone)!!)!!.also { koin.get<RegisterUseCase>().saveUser(it) }
        }
        AppLifecycleManager.onLogin(user)

        StartScreen.launchSplash()

        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals("com.sx.aikeyboard.ui.keyboard.SetupKeyboardActivity", StartScreen.startedActivity())
        assertTrue(StartScreen.dialogTexts().isEmpty())
    }
}
