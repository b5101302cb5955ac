package com.sx.aikeyboard.ui.guide

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.sx.aikeyboard.ui.splash.BackendTest
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer
import android.view.inputmethod.InputMethodManager
import com.sx.aikeyboard.ui.keyboard.SetupKeyboardTest
import com.sx.aikeyboard.ui.keyboard.ShadowSelectedIme
import com.sx.aikeyboard.ui.login.Screens
import com.sx.aikeyboard.ui.register.GuideActivity
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.aikeyboard.ui.splash.StartScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The tutorial: taps on the guide image step through to the last step, whose "开始体验吧" goes to main. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class, ShadowSelectedIme::class], qualifiers = "w390dp-h844dp")
class GuideTest : BackendTest() {

    @Test
    fun tenStepsThenMain() {
        Screens.startApp()
        SetupKeyboardTest.server = server
        SetupKeyboardTest.logIn("13800000015")
        val imm = StartScreen.app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(ShadowSelectedIme.ime()))
        ShadowSelectedIme.current = ShadowSelectedIme.ime()
        // The finger's pulse runs for ever: frames come only as the clock is moved on.
        ShadowChoreographer.setPaused(true)
        val guide = Screens.open(Intent(StartScreen.app, GuideActivity::class.java))
        frames()

        // Nine steps are tapped through. Here a synthetic tap is regularly not taken right after the step image was
        // recomposed (12 taps were needed, whatever the pauses; the login page's privacy sheet showed the same with
        // its first tap), so up to twice the steps are allowed; skipping is never used.
        var taps = 0
        while ("开始体验吧" !in Screens.texts(guide) && taps < 18) { Screens.tap(guide, "guide"); frames(); taps++ }
        assertTrue("开始体验吧" in Screens.texts(guide))
        Screens.tap(guide, "开始体验吧")

        assertTrue(StartScreen.waitFor { StartScreen.startedActivity() != null })
        assertEquals("com.sx.aikeyboard.ui.main.MainActivity", StartScreen.startedActivity())
    }

    private fun frames() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
}
