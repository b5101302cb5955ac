package com.sx.aikeyboard.ui.payment.membership

import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.business.domain.model.payment.PaymentResult
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Pay from the membership page: the order is created on the server; the pay SDK does not pay, and
 * even a client "success" is not believed while the server's order stays unpaid. Once the server marks the order
 * paid, the status poll sees it, the success dialog shows and Mine shows VIP.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(shadows = [ShadowLooperCrashCatch::class], instrumentedPackages = ["com.tencent.mm.opensdk"])
class MembershipOrderPaidTest : BackendTest() {

    @Test
    fun orderBecomesVipOnlyWhenTheServerHasItPaid() {
        val phone = "13800000016"
        val viewModel = Session.unpaidOrder(server, phone)
        val order = server.lastOrderNumber()!!

        viewModel.handlePaymentResult(PaymentResult.SUCCESS)
        assertTrue(Session.waitRunning(30_000) { server.received("api/payment/recharge/order/status").size >= 10 })
        assertTrue(Session.waitRunning { viewModel.uiState.value.showPaymentFailedDialog && !viewModel.uiState.value.isLoading })
        assertFalse(server.isVip(phone))

        assertTrue(server.markOrderPaid(order))
        viewModel.handlePaymentResult(PaymentResult.SUCCESS)
        assertTrue(Session.waitRunning { viewModel.uiState.value.showPaymentSuccessDialog })
        val (_, mine) = Session.showMine()
        assertTrue(StartScreen.waitFor { mine.binding.tvVipTitle.text.toString() == "我的VIP" })
    }
}
