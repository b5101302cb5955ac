/*
 * Passes the three dialog states unchanged to KeyboardScreen.openNewTargetDialog; DelayedAddGirl
 * calls it inside launchMain after its pause.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.runtime.MutableState
import com.sx.multiplatform.domain.model.user.User

class AddGirlDialogReset(
    private val showAddGirlDialog: MutableState<Boolean>,
    private val isAddGirl: MutableState<Boolean>,
    private val addTargetUser: MutableState<User?>
) {
    fun run() {
        KeyboardScreen.openNewTargetDialog(showAddGirlDialog, isAddGirl, addTargetUser)
    }
}
