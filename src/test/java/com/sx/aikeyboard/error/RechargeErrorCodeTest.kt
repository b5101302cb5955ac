/*
 * Logs a phone in on the test server, drops its free chances to zero and sends a chat through the
 * ChatUseCase taken from Koin. Three outcomes are then checked: the membership activity was
 * started, the latest toast text, and an empty AppNavigator event.
 */
package com.sx.aikeyboard.error

import com.sx.aikeyboard.navigation.AppNavigator
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.user.Session
import com.sx.multiplatform.domain.usecase.ChatUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Out of free uses: the server's 601 on a chat makes the app say so and open the membership page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class RechargeErrorCodeTest : BackendTest() {

    @Test
    fun outOfFreeUsesOpensTheMembershipPage() {
        val phone = "13800000017"
        Session.logIn(server, phone)
        // With zero chances left, the server answers the chat with the 601 code that the class
        // comment describes.
        server.setFreeChances(phone, 0)

        // A failing chat call is swallowed so that the test goes on to check what the app did
        // about it.
        runCatching { runBlocking { KoinPlatform.getKoin().get<ChatUseCase>().fetchAIChat("在吗", null) } }

        val opened = MainScreen.waitFor { MembershipPurchaseActivity::class.java.name in MainScreen.startedActivities() }
        // The failure message carries the navigator event and the last toast, so a miss shows
        // which path ran instead.
        assertTrue("event ${AppNavigator.navigationEvent.value}, toast ${ShadowToast.getTextOfLatestToast()}", opened)
        assertEquals("体验次数已用完", ShadowToast.getTextOfLatestToast())
        // The page opened by an activity start and nothing is left in the navigator's event.
        assertEquals(null, AppNavigator.navigationEvent.value)
    }
}
