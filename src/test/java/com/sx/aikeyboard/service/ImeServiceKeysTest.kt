package com.sx.aikeyboard.service

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ImeInputMode

/**
 * Job 2 of the keyboard: English letters with shift, space, delete and enter on the soft keys; enter
 * runs the field's editor action.
 */
@RunWith(RobolectricTestRunner::class)
class ImeServiceKeysTest {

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
        "hellp".forEach { tap(KeyEvent.KEYCODE_A + (it - 'a')) }
        tap(KeyEvent.KEYCODE_DEL) // deletes in the composition: "hell"
        tap(KeyEvent.KEYCODE_O)
        tap(KeyEvent.KEYCODE_SPACE) // commits the word
        tap(KeyEvent.KEYCODE_SPACE)
        tap(KeyEvent.KEYCODE_X)
        tap(KeyEvent.KEYCODE_SPACE)
        tap(KeyEvent.KEYCODE_DEL) // deletes in the field
        assertEquals("Hello x", started.field.text.toString())

        tap(KeyEvent.KEYCODE_ENTER)
        assertEquals(EditorInfo.IME_ACTION_DONE, action)
    }
}
