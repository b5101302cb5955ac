package com.sx.aikeyboard.service

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.ui.keyboard.ShadowSelectedIme
import com.sx.aikeyboard.ui.main.MainActivity
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/**
 * Out of free uses, keyboard side: the trial the keyboard offers is bought on the purchase page it
 * opens (the order paid by the server); once its uses are spent too, the server's 600 on the keyboard's usage check
 * shows the keyboard's VIP dialog with the packages, and its WeChat button opens the app for the chosen one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(shadows = [ShadowLooperCrashCatch::class, ShadowSelectedIme::class], instrumentedPackages = ["com.tencent.mm.opensdk"])
class ImeServiceVipRechargeTest : BackendTest() {

    @Test
    fun spentTrialOpensTheVipDialogFromKeyboard() {
        val phone = "13800000932"
        Session.logIn(server, phone)
        server.setFreeChances(phone, 0)
        // The keyboard in use: enabled and selected in the system.
        shadowOf(StartScreen.app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ShadowSelectedIme.ime()))
        ShadowSelectedIme.current = ShadowSelectedIme.ime()
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)

        // The trial bought on the page its dialog opens; the server marks the order paid, and its uses are spent.
        val trialTexts = KeyboardPanels.usageChecked(inputView)
        val page = Robolectric.buildActivity(MembershipPurchaseActivity::class.java, KeyboardPanels.payByWeChat(trialTexts)).setup().get()
        assertTrue(Session.waitRunning { server.received("api/payment/recharge/order/create").any { it.contains("trial_uses") } })
        // The page shows the trial it pays, selected: its uses, and its price on the pay button.
        assertEquals(listOf("10次体验机会", "微信支付¥1"), listOf(page.binding.tvTrialCount, page.binding.btnWechatPay).map { it.text.toString() })
        assertTrue(server.markOrderPaid(server.lastOrderNumber()!!))
        server.setFreeChances(phone, 0)
        KeyboardPanels.all<View>(inputView).single { it.id == AppResources.Id.iv_close && KeyboardPanels.visible(it, inputView) }.performClick()

        val texts = KeyboardPanels.usageChecked(inputView)
        assertTrue(texts.any { it.text == "月度会员" })
        assertTrue(texts.single { it.id == AppResources.Id.tv_wechat }.text.startsWith("微信支付"))
        val started = KeyboardPanels.payByWeChat(texts)
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("vip_month", started.getStringExtra("productId"))
        assertEquals("wechat", started.getStringExtra("paymentMethod"))
        assertFalse(server.isVip(phone))

        // Its agreement link opens the agreement page over the keyboard; so it does in a keyboard started anew while
        // the first page is still open (before, the page loaded into the first keyboard's panel).
        agreementOpens(inputView)
        agreementOpens(KeyboardPanels.inWindow(KeyboardPanels.show().inputView))
    }

    /** The shown VIP dialog's agreement link, tapped, opens the agreement page over [keyboard]. */
    private fun agreementOpens(keyboard: InputView) {
        KeyboardPanels.usageChecked(keyboard).single { it.id == AppResources.Id.tv_privacy }.performClick()
        val page = KeyboardPanels.all<WebView>(keyboard).single()
        assertTrue(KeyboardPanels.visible(page, keyboard))
        assertEquals("https://agreement.example/vip.html", shadowOf(page).lastLoadedUrl)
    }
}
