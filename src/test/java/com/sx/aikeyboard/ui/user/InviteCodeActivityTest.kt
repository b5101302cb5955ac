package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Invite code, opened from Mine: an empty code is refused on the page; a typed code (the field keeps
 * letters and digits only) is redeemed at api/payment/promo-code/redeem, the success dialog shows the server's VIP
 * days, and its 确定 closes the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class InviteCodeActivityTest : BackendTest() {

    @Test
    fun emptyCodeRefusedThenCodeRedeemed() {
        val phone = "13800000803"
        Session.logIn(server, phone)
        server.registerPromoCode("FRIEND3", 3)
        val (_, mine) = Session.showMine()
        shadowOf(StartScreen.app).clearNextStartedActivities()
        mine.binding.llInviteCode.performClick()
        assertTrue(StartScreen.waitFor { StartScreen.started() != null })
        val activity = Robolectric.buildActivity(InviteCodeActivity::class.java, MainScreen.nextStarted()).setup().get()
        assertTrue(StartScreen.waitFor { Session.texts(activity).contains("提交") })

        Thread.sleep(600) // the button ignores taps in its first 500 ms
        Session.tap(activity, "提交")
        assertTrue(StartScreen.waitFor(3_000) { ShadowToast.getTextOfLatestToast() == "请输入邀请码" })
        assertTrue(server.received("api/payment/promo-code/redeem").isEmpty())

        Session.type(activity, "FRIEND-3")
        Thread.sleep(600)
        Session.tap(activity, "提交")
        assertTrue(StartScreen.waitFor { StartScreen.dialogTexts().contains("会员3天") })
        assertTrue(server.received("api/payment/promo-code/redeem").single().contains("FRIEND3"))
        assertTrue(server.isVip(phone))

        Thread.sleep(600)
        StartScreen.tapDialogText("确定")
        assertTrue(StartScreen.waitFor { activity.isFinishing })
        assertFalse(StartScreen.dialogTexts().contains("会员3天"))
    }
}
