/*
 * Composable effect that runs once on entering composition: it clears focus after 200 ms, then
 * hides the soft keyboard about 4 seconds later.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@Composable
internal fun ClearFocusEffect(
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    // 延迟清除焦点，随后隐藏键盘
    LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(200)
        focusManager.clearFocus()
        
        // If the effect leaves composition during a delay, the coroutine is cancelled and the
        // later steps do not run.
        kotlinx.coroutines.delay(4000)
        keyboardController?.hide()
    }
}
