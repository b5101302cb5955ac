/*
 * Drives a profile fetch through the UserUseCase taken from Koin and checks that the app's answer
 * is to start the login activity. The test only reads what StartScreen recorded as started, so any
 * path that ends at that activity passes.
 */
package com.sx.aikeyboard.error

import com.sx.aikeyboard.multiplatform.initCompliance
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

/** The backend stand-in answers 512 (not logged in) to a profile request: the app logs out and opens login. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch::class])
class ComposeErrorCodeHandlerTest : BackendTest() {

    @Test
    fun notLoggedInCodeOpensLogin() {
        // The use case is looked up from Koin only after these two setup calls have run.
        StartScreen.createProviders()
        initCompliance()

        // runCatching keeps a failed fetch from ending the test, because the assertions below are
        // about the navigation it causes, not about the call itself.
        runCatching { runBlocking { KoinPlatform.getKoin().get<UserUseCase>().fetchAndCacheUser() } }

        // Waiting rather than reading at once still sees a start that lands after the fetch
        // returns; if none comes, this assertion fails before the name is compared with null.
        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals("com.sx.aikeyboard.ui.login.LoginJudicatorActivity", StartScreen.startedActivity())
    }
}
