/*
 * Keeps the selection flag in step with whether the keyboard is active, and stops once the flag
 * turns true.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.multiplatform.Keyboard_androidKt.isKeyboardActive
import kotlinx.coroutines.delay

// Polls every 10 ms until the keyboard has been selected.
internal suspend fun KeyboardSelectionPoller(keyboardSelected: MutableState<Boolean>) {
    // Any exception ends the loop quietly, and that includes coroutine cancellation thrown from
    // delay.
    try {
        while (!keyboardSelected.value) {
            keyboardSelected.value = isKeyboardActive()
            delay(10)
        }
    } catch (e: Exception) {
    }
}
