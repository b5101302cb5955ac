/*
 * Checks the dispatcher's path when no carrier token is set: the splash hands over to
 * LoginJudicatorActivity, which then starts the login page and finishes.
 */
package com.sx.aikeyboard.ui.login

import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Without carrier one-click login (no `gatewayauth.token`), the login dispatcher opens the login page and closes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class LoginJudicatorTest : BackendTest() {

    @Test
    fun withoutOneClickOpensTheLoginPage() {
        // startApp returns the intent the splash started, and open creates that activity from it.
        val judicator = Screens.open(Screens.startApp())
        assertEquals(LoginJudicatorActivity::class.java, judicator.javaClass)

        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals(LoginActivity::class.java.name, StartScreen.startedActivity())
        // isFinishing shows that the dispatcher called finish after starting the login page.
        assertTrue(judicator.isFinishing)
    }
}
