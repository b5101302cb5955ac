/*
 * Logs a phone in with zero free chances and starts the keyboard in a window. It then lets
 * KeyboardPanels run the usage check and return the dialog's texts. The test checks the dialog's
 * wording, taps WeChat pay, and inspects the intent that was started.
 */
package com.sx.aikeyboard.service

import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Out of free uses, keyboard side: the server's 601 on the keyboard's usage check shows the
 * keyboard's recharge dialog with the trial; its WeChat button opens the app's purchase page for that product.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ImeServiceRechargeTest : BackendTest() {

    @Test
    fun outOfFreeUsesOpensPurchaseFromKeyboard() {
        val phone = "13800000931"
        Session.logIn(server, phone)
        // With no chances left, the keyboard's usage check gets the server's 601.
        server.setFreeChances(phone, 0)
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)

        // Returns the text views of the dialog that the check shows.
        val texts = KeyboardPanels.usageChecked(inputView)
        assertTrue(texts.any { it.text == "免费次数已用完" })
        // single() also asserts that exactly one view carries each id.
        assertEquals("10次体验机会", texts.single { it.id == AppResources.Id.tv_count }.text.toString())
        assertEquals("微信支付1元", texts.single { it.id == AppResources.Id.tv_wechat }.text.toString())
        val started = KeyboardPanels.payByWeChat(texts)
        assertEquals(MembershipPurchaseActivity::class.java.name, started.component?.className)
        // The extras name the product and the payment method that the purchase page is opened for.
        assertEquals("trial_uses", started.getStringExtra("productId"))
        assertEquals("wechat", started.getStringExtra("paymentMethod"))
        // Opening the purchase page alone does not make the account a VIP.
        assertFalse(server.isVip(phone))
    }
}
