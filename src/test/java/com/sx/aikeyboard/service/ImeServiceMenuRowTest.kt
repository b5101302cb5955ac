/*
 * Each test builds a KeyboardOverField, taps a menu-row item by its AiMode and checks the effect.
 * Depending on the item, that effect is an activity start recorded by MainScreen, a flag set by
 * the Picker or Hide shadow, the ThemeManager theme together with the root's background colour, or
 * the candidates and the field text. The two shadows replace the framework methods with flag
 * setters kept in companion objects.
 */
package com.sx.aikeyboard.service

import android.graphics.drawable.ColorDrawable
import android.inputmethodservice.InputMethodService
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.navigation.NavController
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.data.theme.ThemeManager
import com.sx.aikeyboard.ui.activity.SettingsActivity
import com.sx.aikeyboard.ui.main.MainScreen
import com.sx.aikeyboard.ui.splash.BackendTest
import com.sx.aikeyboard.ui.splash.ShadowLooperCrashCatch
import com.sx.ime.AppResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager
import org.robolectric.shadows.ShadowService
import unnamed.AiMode

/**
 * The keyboard's menu row (in the candidate bar's place while nothing is composed): its settings, feedback, switch,
 * close, night and simplified/traditional items. The system's picker and hiding are recorded by the shadows below.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowLooperCrashCatch::class, ImeServiceMenuRowTest.Picker::class, ImeServiceMenuRowTest.Hide::class])
class ImeServiceMenuRowTest : BackendTest() {

    /** Each test starts MainApplication anew, which starts Koin: the Koin of the test before goes. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Settings and feedback both land in SettingsActivity, so they are told apart by the deep-link
     * ids in the intent.
     */
    @Test
    fun settingsItemsOpenTheKeyboardSettings() {
        val keyboard = KeyboardOverField()
        // The started list is read once before any tap; the assertions below use only nextStarted.
        MainScreen.startedActivities()

        keyboard.tapMenu(AiMode.Settings)
        assertEquals(SettingsActivity::class.java.name, MainScreen.nextStarted()!!.component!!.className)
        keyboard.tapMenu(AiMode.Feedback)
        val feedback = MainScreen.nextStarted()!!
        assertEquals(SettingsActivity::class.java.name, feedback.component!!.className)
        // The deep-link id array lists destinations in order, so its last entry is the one shown,
        // which must be the feedback fragment.
        assertEquals(
            AppResources.Id.keyboardFeedbackFragment,
            feedback.getIntArrayExtra(NavController.KEY_DEEP_LINK_IDS)!!.last()
        )
    }

    @Test
    fun switchKeyboardShowsTheSystemPicker() {
        val keyboard = KeyboardOverField()
        keyboard.tapMenu(AiMode.SwitchKeyboard)
        // shown is set only by the shadowed showInputMethodPicker, so true means the keyboard
        // asked the system for its picker.
        assertTrue(Picker.shown)
    }

    @Test
    fun closeHidesTheKeyboard() {
        val keyboard = KeyboardOverField()
        keyboard.tapMenu(AiMode.CloseSKB)
        // requested is set only by the shadowed requestHideSelf.
        assertTrue(Hide.requested)
    }

    @Test
    fun darkThemeTurnsTheKeyboardDarkAndBack() {
        val keyboard = KeyboardOverField()
        // A lambda reads the colour again on each call, so it reflects the theme after each tap.
        // The cast assumes the root's background is a ColorDrawable.
        val background = { (keyboard.inputView.mSkbRoot.background as ColorDrawable).color }

        keyboard.tapMenu(AiMode.DarkTheme)
        assertEquals(Theme.Dark, ThemeManager.currentTheme())
        assertEquals(Theme.Dark.backgroundColor, background())
        // A second tap on the same item toggles back; only the background colour is checked this
        // time.
        keyboard.tapMenu(AiMode.DarkTheme)
        assertEquals(Theme.Light.backgroundColor, background())
    }

    @Test
    fun jianFanGivesTraditionalCandidates() {
        val keyboard = KeyboardOverField()
        // Letters map to key codes by offset: 'f' − 'a' = 5 gives KEYCODE_A + 5, which is
        // KEYCODE_F.
        keyboard.tapMenu(AiMode.JianFan)
        "fa".forEach { keyboard.tapKey(KeyEvent.KEYCODE_A + (it - 'a')) }
        assertTrue(keyboard.texts().toString(), "發" in keyboard.texts())
        keyboard.tapText("發")
        assertEquals("發", keyboard.field.text.toString())

        // The second tap turns traditional candidates off, so the same pinyin offers the
        // simplified form again.
        keyboard.tapMenu(AiMode.JianFan)
        "fa".forEach { keyboard.tapKey(KeyEvent.KEYCODE_A + (it - 'a')) }
        assertTrue(keyboard.texts().toString(), "发" in keyboard.texts())
    }

    /** Records the system's input-method picker being asked for. */
    @Implements(InputMethodManager::class)
    class Picker : ShadowInputMethodManager() {
        @Implementation
        fun showInputMethodPicker() {
            shown = true
        }

        /**
         * The flag lives in the companion object because the test has no handle on the shadow
         * instance.
         */
        companion object {
            var shown = false
        }
    }

    /** Records the keyboard asking the system to hide it. */
    @Implements(InputMethodService::class)
    class Hide : ShadowService() {
        /**
         * This replaces the service's own hide request, so the test only records it.
         */
        @Implementation
        fun requestHideSelf(flags: Int) {
            requested = true
        }

        /**
         * Like Picker.shown, this flag is read through the class rather than an instance.
         */
        companion object {
            var requested = false
        }
    }
}
