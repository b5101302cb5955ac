package com.sx.aikeyboard.ui.payment.membership

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.sx.aikeyboard.R
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.user.Session
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Offers: leaving the membership page asks api/base/popup/check (exit_member_page); a non-VIP user
 * gets the retention popup with the package's discount, and its close leaves the page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The OpenSDK's classes lack the stack map frames the JVM verifier wants; instrumenting rewrites them.
@Config(shadows = [ShadowLooperCrashCatch::class], instrumentedPackages = ["com.tencent.mm.opensdk"])
class MembershipRetentionPopupTest : BackendTest() {

    @Test
    fun leavingOffersTheRetentionPopup() {
        Session.logIn(server, "13800000951")
        val page = Robolectric.buildActivity(MembershipPurchaseActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(page)[MembershipPurchaseViewModel::class.java]
        assertTrue(MainScreen.waitFor { viewModel.uiState.value.selectedPackage != null })

        page.onBackPressed()
        val fm = page.supportFragmentManager
        assertTrue(MainScreen.waitFor { fm.findFragmentByTag("UserRetentionDialog")?.view != null })
        assertTrue(server.received("api/base/popup/check").any { "exit_member_page" in it })
        assertFalse(page.isFinishing)
        val popup = fm.findFragmentByTag("UserRetentionDialog")!!.requireView()
        assertTrue("10.1" in popup.findViewById<TextView>(R.id.tv_discount).text)

        popup.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(page.isFinishing)
    }
}
