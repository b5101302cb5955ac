package com.sx.aikeyboard.ui.payment.membership

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.user.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Offers: the share red packet (a package the stand-in gives for sharing) goes share dialog →
 * platform sheet → WeChat; back on the page the received red packet's free package claims
 * api/user/vip/claim-one-day, and only then is the user VIP; signed in again as VIP, the page shows no pay buttons.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(shadows = [ShadowLooperCrashCatch::class], instrumentedPackages = ["com.tencent.mm.opensdk"])
class ShareRedPacketTest : BackendTest() {

    @Test
    fun sharedRedPacketClaimsOneFreeVipDay() {
        val phone = "13800000952"
        Session.logIn(server, phone)
        val controller = Robolectric.buildActivity(MembershipPurchaseActivity::class.java).setup()
        val page = controller.get()
        val viewModel = ViewModelProvider(page)[MembershipPurchaseViewModel::class.java]
        assertTrue(MainScreen.waitFor { viewModel.uiState.value.membershipInfo?.packages?.any { it.shareRedPacket != null } == true })
        viewModel.selectPackage(viewModel.uiState.value.membershipInfo!!.packages.first { it.shareRedPacket != null })
        assertTrue(MainScreen.waitFor { page.binding.btnReceiveRedEnvelope.isVisible })

        // The red packet dialog's hand waves for as long as it shows, and the looper would run its frames forever:
        // its transaction is run by hand and its share button tapped before the looper runs again.
        page.binding.btnReceiveRedEnvelope.performClick()
        val fm = page.supportFragmentManager
        fm.executePendingTransactions()
        fm.findFragmentByTag("ShareRedEnvelopeDialog")!!.requireView().findViewById<View>(R.id.tv_share).performClick()
        fm.executePendingTransactions()
        assertTrue(MainScreen.waitFor { fm.findFragmentByTag("SharePlatformBottomDialog")?.view != null })
        fm.findFragmentByTag("SharePlatformBottomDialog")!!.requireView().findViewById<View>(R.id.ll_share_wechat).performClick()

        controller.pause().stop().restart().start().resume() // back from WeChat
        assertTrue(MainScreen.waitFor { fm.findFragmentByTag("RedEnvelopeReceivedDialog")?.view != null })
        assertFalse(server.isVip(phone))
        fm.findFragmentByTag("RedEnvelopeReceivedDialog")!!.requireView().findViewById<View>(R.id.btn_wechat_pay).performClick()

        assertTrue(MainScreen.waitFor { viewModel.uiState.value.showPaymentSuccessDialog })
        assertEquals(1, server.received("api/user/vip/claim-one-day").size)
        assertTrue(server.isVip(phone))

        // Signed in again as VIP, the page offers no pay buttons.
        Session.signIn(server, phone)
        val vipPage = Robolectric.buildActivity(MembershipPurchaseActivity::class.java).setup().get()
        assertTrue(MainScreen.waitFor { ViewModelProvider(vipPage)[MembershipPurchaseViewModel::class.java].uiState.value.membershipInfo != null })
        assertFalse(vipPage.binding.btnWechatPay.isShown || vipPage.binding.btnAlipayPay.isShown)
    }
}
