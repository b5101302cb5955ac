package com.sx.aikeyboard.service

import android.widget.TextView
import com.sx.aikeyboard.ViewModelEntryPoint
import com.sx.aikeyboard.ViewModelFactory
import com.sx.aikeyboard.ai.feature.reply.AIReplyMainViewModel
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.payment.membership.MembershipPurchaseActivity
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import com.sx.stubs.backend.BackendServer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Out of free uses (issue 9, job 4), keyboard side: the server's 601 on the keyboard's usage check shows the
 * keyboard's recharge dialog with the trial; its WeChat button opens the app's purchase page for that product.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class])
class ImeServiceRechargeTest {

    @Test
    fun outOfFreeUsesOpensPurchaseFromKeyboard() {
        val phone = "13800000931"
        Session.logIn(server, phone)
        server.setFreeChances(phone, 0)
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)

        val entryPoint = EntryPointAccessors.fromApplication(StartScreen.app, ViewModelEntryPoint::class.java)
        val reply = ViewModelFactory.creators.getValue(AIReplyMainViewModel::class)(entryPoint) as AIReplyMainViewModel
        runBlocking { reply.checkExperiencesCountForReply().join() }
        KeyboardPanels.settle(inputView)

        val texts = KeyboardPanels.all<TextView>(inputView).filter { KeyboardPanels.visible(it, inputView) }
        assertTrue(texts.any { it.text == "免费次数已用完" })
        assertEquals("10次体验机会", texts.single { it.id == AppResources.Id.tv_count }.text.toString())
        val wechat = texts.single { it.id == AppResources.Id.tv_wechat }
        assertEquals("微信支付1元", wechat.text.toString())

        MainScreen.startedActivities()
        wechat.performClick()
        val started = MainScreen.nextStarted()!!
        assertEquals(MembershipPurchaseActivity::class.java.name, started.component?.className)
        assertEquals("trial_uses", started.getStringExtra("productId"))
        assertEquals("wechat", started.getStringExtra("paymentMethod"))
        assertFalse(server.isVip(phone))
    }

    companion object {
        lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}
