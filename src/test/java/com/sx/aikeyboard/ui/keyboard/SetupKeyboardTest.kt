package com.sx.aikeyboard.ui.keyboard

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.sx.aikeyboard.R
import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.ui.login.Screens
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import com.sx.multiplatform.domain.usecase.LoginUseCase
import com.sx.multiplatform.domain.usecase.RegisterUseCase
import com.sx.stubs.backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

/**
 * Keyboard setup: "开启键盘" opens the input-method settings; once the keyboard is enabled the page asks to switch
 * and opens the picker; once it is selected the page goes to main.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class, ShadowSelectedIme::class])
class SetupKeyboardTest {

    @Test
    fun enableThenSelectGoesToMain() {
        Screens.startApp()
        logIn("13800000014")
        val page = Robolectric.buildActivity(SetupKeyboardActivity::class.java).setup()
        val button = page.get().findViewById<TextView>(R.id.btn_change_keyboard)
        assertEquals("开启键盘", button.text.toString())

        button.performClick()
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(StartScreen.app).nextStartedActivity.action)

        // The user enables the keyboard in the system settings and comes back.
        shadowOf(imm()).setEnabledInputMethodInfoList(listOf(ShadowSelectedIme.ime()))
        page.pause().stop().restart().resume()
        assertEquals("切换键盘", button.text.toString())
        // ... then picks it in the picker.
        ShadowSelectedIme.current = ShadowSelectedIme.ime()

        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals("com.sx.aikeyboard.ui.main.MainActivity", StartScreen.startedActivity())
    }

    private fun imm() = StartScreen.app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    companion object {
        lateinit var server: BackendServer

        /** Logs [phone] in through the app's own use cases, as a returning user. */
        fun logIn(phone: String) {
            Screens.returningUser(server, phone)
            val koin = KoinPlatform.getKoin()
            val user = runBlocking {
                val login = koin.get<LoginUseCase>()
                check(login.sendVerificationCode(phone, "login"))
                login.loginWithMobile(phone, server.lastSmsCode(phone)!!)!!.also { koin.get<RegisterUseCase>().saveUser(it) }
            }
            AppLifecycleManager.onLogin(user)
        }

        @BeforeClass @JvmStatic
        fun startBackend() { server = StartScreen.startBackend() }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }
}

/** The system's side of the keyboard picker: which input method the user selected (API 34+). */
@Implements(InputMethodManager::class)
class ShadowSelectedIme : ShadowInputMethodManager() {
    companion object {
        var current: InputMethodInfo? = null

        fun ime() = InputMethodInfo("com.sx.aikeyboard", "com.sx.aikeyboard.service.ImeService", "嘴替小助", null)
    }

    @Implementation(minSdk = 34)
    protected fun getCurrentInputMethodInfo(): InputMethodInfo? = current
}
