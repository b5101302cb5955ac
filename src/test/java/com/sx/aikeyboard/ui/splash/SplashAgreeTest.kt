package com.sx.aikeyboard.ui.splash

import com.sx.aikeyboard.service.ImeService
import com.sx.android.framework.base.global.AppCompliance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Agree on first start, with no user stored: the start-up runs and the login judicator opens. The keyboard service,
 * created twice before the consent, waits for it too (each of its waits ends itself when agreed).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [ShadowLooperCrashCatch::class])
class SplashAgreeTest : BackendTest() {

    @Test
    fun agreeWithoutUserOpensLogin() {
        repeat(2) { Robolectric.buildService(ImeService::class.java).create() }
        StartScreen.launchSplash()
        assertTrue(StartScreen.waitFor { "同意并继续" in StartScreen.dialogTexts() })

        StartScreen.tapDialogText("同意并继续")

        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertTrue(AppCompliance.isUserAgreed())
        assertEquals("com.sx.aikeyboard.ui.login.LoginJudicatorActivity", StartScreen.startedActivity())
        assertTrue(StartScreen.started()!!.getBooleanExtra("from_splash", false))
    }
}
