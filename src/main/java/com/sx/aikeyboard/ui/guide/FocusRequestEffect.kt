/*
 * Asks the given focus requester for focus when this runs as a suspending effect.
 */
package com.sx.aikeyboard.ui.guide

import androidx.compose.ui.focus.FocusRequester

internal suspend fun FocusRequestEffect(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
