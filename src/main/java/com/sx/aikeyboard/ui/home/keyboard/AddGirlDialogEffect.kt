/*
 * Does nothing when shouldShowAddDialog is false; otherwise starts an IO coroutine that hands the
 * three dialog states to DelayedAddGirl.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.runtime.MutableState
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.model.user.User

class AddGirlDialogEffect(
    private val shouldShowAddDialog: Boolean,
    private val showAddGirlDialog: MutableState<Boolean>,
    private val isAddGirl: MutableState<Boolean>,
    private val addTargetUser: MutableState<User?>
) {
    fun run() {
        if (!shouldShowAddDialog) return
        // The states are passed as references, so the later reset changes the same values the
        // caller holds.
        launchIo { DelayedAddGirl(showAddGirlDialog, isAddGirl, addTargetUser).run() }
    }
}
