/*
 * Records the enter-experience-keyboard-page tracking event when this runs as an effect.
 */
package com.sx.aikeyboard.ui.guide

import com.sx.aikeyboard.multiplatform.trackEnterExperienceKeyboardPage

internal suspend fun TraceEventEffect() {
    trackEnterExperienceKeyboardPage()
}
