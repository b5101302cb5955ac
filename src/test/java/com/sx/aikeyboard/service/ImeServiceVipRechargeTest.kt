package com.sx.aikeyboard.service

import android.view.inputmethod.InputMethodManager
import com.sx.aikeyboard.ui.keyboard.ShadowSelectedIme
import com.sx.aikeyboard.ui.main.MainActivity
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.aikeyboard.ui.user.Session
import com.sx.ime.AppResources
import com.sx.multiplatform.domain.usecase.RechargeUseCase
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
import org.robolectric.Shadows.shadowOf

/**
 * Out of free uses (issue 9, job 4), keyboard side: a user whose bought trial is spent gets the server's 600 on the
 * keyboard's usage check; the keyboard's VIP dialog offers the packages and its WeChat button opens the app for the
 * chosen one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class, ShadowSelectedIme::class])
class ImeServiceVipRechargeTest : BackendTest() {

    @Test
    fun spentTrialOpensTheVipDialogFromKeyboard() {
        val phone = "13800000932"
        Session.logIn(server, phone)
        // The trial bought (the server marks the order paid) and its uses spent.
        runBlocking { KoinPlatform.getKoin().get<RechargeUseCase>().placeOrder("trial_uses", "wechat") }
        assertTrue(server.markOrderPaid(server.lastOrderNumber()!!))
        server.setFreeChances(phone, 0)
        // The keyboard in use: enabled and selected in the system.
        shadowOf(StartScreen.app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(listOf(ShadowSelectedIme.ime()))
        ShadowSelectedIme.current = ShadowSelectedIme.ime()
        val inputView = KeyboardPanels.inWindow(KeyboardPanels.start().inputView)

        val texts = KeyboardPanels.usageChecked(inputView)
        assertTrue(texts.any { it.text == "月度会员" })
        assertTrue(texts.single { it.id == AppResources.Id.tv_wechat }.text.startsWith("微信支付"))
        val started = KeyboardPanels.payByWeChat(texts)
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("vip_month", started.getStringExtra("productId"))
        assertEquals("wechat", started.getStringExtra("paymentMethod"))
        assertFalse(server.isVip(phone))
    }
}
