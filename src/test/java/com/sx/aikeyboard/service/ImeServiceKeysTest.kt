package com.sx.aikeyboard.service

import android.media.AudioManager
import android.view.HapticFeedbackConstants
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioManager
import unnamed.ImeInputMode

/**
 * English letters with shift, space, delete and enter on the soft keys; enter
 * runs the field's editor action. A key pressed clicks and vibrates, as the keyboard settings ask.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ImeServiceKeysTest.KeyClicks::class])
class ImeServiceKeysTest {

    /** The audio manager's sound effects played. */
    @Implements(AudioManager::class)
    class KeyClicks : ShadowAudioManager() {
        @Implementation
        protected fun playSoundEffect(effectType: Int) {
            played += effectType
        }

        companion object {
            val played = mutableListOf<Int>()
        }
    }

    @Test
    fun lettersShiftSpaceDeleteAndEnter() {
        var action = -1
        val started = KeyboardPanels.start(field = {
            setSingleLine()
            setOnEditorActionListener { _, id, _ -> action = id; true }
        })
        val inputView = started.inputView
        fun tap(keyCode: Int) = KeyboardPanels.tapCode(inputView, keyCode)

        tap(ImeInputMode.KEY_LANGUAGE) // 中 → 英
        tap(ImeInputMode.KEY_SHIFT)
        KeyClicks.played.clear()
        "hellp".forEach { tap(KeyEvent.KEYCODE_A + (it - 'a')) }
        assertEquals(List(5) { AudioManager.FX_KEYPRESS_STANDARD }, KeyClicks.played)
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, shadowOf(KeyboardPanels.keyboard(inputView)).lastHapticFeedbackPerformed())
        tap(KeyEvent.KEYCODE_DEL) // deletes in the composition: "hell"
        tap(KeyEvent.KEYCODE_O)
        tap(KeyEvent.KEYCODE_SPACE) // commits the word
        tap(KeyEvent.KEYCODE_SPACE)
        tap(KeyEvent.KEYCODE_X)
        tap(KeyEvent.KEYCODE_SPACE)
        assertEquals("Hello x", started.field.text.toString())
        tap(KeyEvent.KEYCODE_DEL) // deletes in the field
        assertEquals("Hello ", started.field.text.toString())

        tap(KeyEvent.KEYCODE_ENTER)
        assertEquals(EditorInfo.IME_ACTION_DONE, action)
    }
}
