/*
 * Sends synthetic key-down delete and clear events to an InputView through its processKeyEvent
 * method.
 */
package com.sx.aikeyboard.ktx

import android.view.KeyEvent
import com.sx.aikeyboard.keyboard.InputView

fun InputView.processDelKey() {
    processKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
}

fun InputView.processClearKey() {
    processKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CLEAR))
}
