package com.sx.aikeyboard.ui.main

import android.widget.TextView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.user.Session
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Main shell: an order left unpaid at the stand-in comes back on the main screen as the banner with
 * its countdown; 立即支付 reopens the membership page for that package and the banner goes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(shadows = [ShadowLooperCrashCatch::class], instrumentedPackages = ["com.tencent.mm.opensdk"])
class UnfinishedOrderBannerTest : BackendTest() {

    @Test
    fun unpaidOrderBannerCountsDown() {
        val phone = "13800000741"
        val viewModel = Session.unpaidOrder(server, phone)

        val main = MainScreen.launchMain()
        MainScreen.startedActivities()
        assertTrue(MainScreen.waitFor { main.findViewById<TextView>(R.id.tv_countdown)?.text?.startsWith("优惠倒计时 ") == true })
        val first = main.findViewById<TextView>(R.id.tv_countdown).text.toString()
        assertTrue(Session.waitRunning { main.findViewById<TextView>(R.id.tv_countdown).text.toString() != first })

        main.findViewById<android.view.View>(R.id.btn_pay_now).performClick()
        val reopened = MainScreen.nextStarted()!!
        assertEquals(MembershipPurchaseActivity::class.java.name, reopened.component?.className)
        assertEquals(viewModel.uiState.value.lastOrderInfo?.productId, reopened.getStringExtra("productId"))
        assertTrue(MainScreen.waitFor { main.findViewById<TextView>(R.id.tv_countdown) == null })
    }
}
