/*
 * Compose modifier extensions for taps that enforce a minimum interval between accepted clicks;
 * one also scales the element down while it is pressed and springs its size changes.
 */
package com.sx.aikeyboard.ktx

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.TimeSource

/**
 * 自定义Button风格点击扩展
 */
fun Modifier.buttonStyleClickable(intervalMillis: Long = 500L, onClick: () -> Unit): Modifier =
    composed {
        // Drives the 0.98 scale in the graphics layer below and stays true for the length of a
        // press.
        var isPressed by remember { mutableStateOf(false) }

        // The mark starts at creation time, so a tap within the first interval after the modifier
        // is composed is ignored too.
        var lastClickMark by remember { mutableStateOf(TimeSource.Monotonic.markNow()) }

        graphicsLayer {
            scaleX = if (isPressed) 0.98f else 1f
            scaleY = if (isPressed) 0.98f else 1f
        }
            .pointerInput(onClick, intervalMillis) {
                // pointerInput is keyed on onClick and intervalMillis, so the detector restarts
                // when either changes; the pressed flag is cleared whether the press is released
                // or cancelled.
                detectTapGestures(onPress = {
                    isPressed = true
                    tryAwaitRelease()
                    isPressed = false
                }, onTap = {
                    if (lastClickMark.elapsedNow() >= intervalMillis.milliseconds) {
                        // Example with 500 ms: taps at 0.6 s and 0.9 s fire once, because only 0.3
                        // s has passed; the mark moves only on accepted taps.
                        lastClickMark = TimeSource.Monotonic.markNow()
                        onClick()
                    }
                })
            }
            // 添加动画效果
            .animateContentSize(
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioMediumBouncy,
                    stiffness = Spring.StiffnessMedium
                )
            )
    }

fun Modifier.noRippleClickable(debounceMillis: Long = 500L, onClick: () -> Unit): Modifier =
    composed {
        var lastClickMark by remember { mutableStateOf(TimeSource.Monotonic.markNow()) }
        val interactionSource = remember { MutableInteractionSource() }
        // indication = null removes the ripple, and the same time-mark check as above drops clicks
        // closer together than debounceMillis.
        clickable(interactionSource = interactionSource, indication = null, onClick = {
            if (lastClickMark.elapsedNow() >= debounceMillis.milliseconds) {
                lastClickMark = TimeSource.Monotonic.markNow()
                onClick()
            }
        })
    }
