/*
 * Waits 200 ms and then hides the soft keyboard. If the controller is null, it only waits.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.delay

suspend fun hideKeyboard(keyboardController: SoftwareKeyboardController?) {
    delay(200)
    keyboardController?.hide()
}
