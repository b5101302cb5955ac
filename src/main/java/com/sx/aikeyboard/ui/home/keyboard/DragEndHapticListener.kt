/*
 * Zero-argument callback, used as a drag handle's onDragStopped, that plays the gesture-end haptic
 * when a drag finishes.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class DragEndHapticListener(
    private val hapticFeedback: HapticFeedback,
) : () -> Unit {
    override fun invoke() {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.GestureEnd)
    }
}
