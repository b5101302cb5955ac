/*
 * Callback used as a drag handle's onDragStarted; it ignores the start offset and plays the
 * threshold-activate haptic when a long-press drag begins.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class DragThresholdHapticListener(
    private val hapticFeedback: HapticFeedback,
) : (Offset) -> Unit {
    override fun invoke(p1: Offset) {
        hapticFeedback.performHapticFeedback(HapticFeedbackType.GestureThresholdActivate)
    }
}
