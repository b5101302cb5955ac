/*
 * Checks the Mine tab's profile and VIP state. After login, Session.showMine supplies a controller
 * and the fragment, and the user name and the non-VIP title are checked. A 7-day promo code is
 * then registered and redeemed through InviteCodeUseCase. A pause and resume must then make the
 * fragment show the VIP title and icon.
 */
package com.sx.aikeyboard.ui.main.mine

import androidx.core.view.isVisible
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.multiplatform.domain.usecase.InviteCodeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Mine tab: the profile card shows api/user/profile/detail; the VIP card says "upgrade" until the
 * server's expireTime lies in the future (here after a promo code the server accepts), then "my VIP".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class MineFragmentTest : BackendTest() {

    @Test
    fun mineShowsProfileAndVipStateFromTheServer() {
        Session.logIn(server, "13800000011")
        val (controller, mine) = Session.showMine()

        // The VIP title and icon are checked only after this wait, so they are read once the
        // profile name has arrived.
        assertTrue(StartScreen.waitFor { mine.binding.tvUserName.text.toString() == "用户0011" })
        assertEquals("升级VIP", mine.binding.tvVipTitle.text.toString())
        assertFalse(mine.binding.ivUserVipIcon.isVisible)

        server.registerPromoCode("VIP7", 7)
        // submitCode returns the day count as a string, here 7, as registered for VIP7 just above.
        assertEquals("7", runBlocking { KoinPlatform.getKoin().get<InviteCodeUseCase>().submitCode("VIP7") })
        // Cycles the host through pause and resume so the fragment's resume runs again after the
        // code is redeemed.
        controller.pause().resume()

        assertTrue(StartScreen.waitFor { mine.binding.tvVipTitle.text.toString() == "我的VIP" })
        assertTrue(mine.binding.ivUserVipIcon.isVisible)
    }
}
