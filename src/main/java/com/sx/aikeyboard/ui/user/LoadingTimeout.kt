/*
 * Turns the loading flag off after five seconds if it is still on and no error was shown.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun loadingTimeout(
    showLoading: MutableState<Boolean>,
    hasShownError: MutableState<Boolean>
) {
    if (!showLoading.value) return
    delay(5000)
    if (showLoading.value && !hasShownError.value)
        showLoading.value = false
}
