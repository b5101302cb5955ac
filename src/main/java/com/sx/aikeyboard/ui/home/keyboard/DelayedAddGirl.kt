/*
 * Waits 500 ms, then launches AddGirlDialogReset through launchMain, so the dialog states are
 * changed from there rather than from the calling IO coroutine.
 */
package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.runtime.MutableState
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.model.user.User
import kotlinx.coroutines.delay

class DelayedAddGirl(
    private val showAddGirlDialog: MutableState<Boolean>,
    private val isAddGirl: MutableState<Boolean>,
    private val addTargetUser: MutableState<User?>
) {
    suspend fun run() {
        // If the caller is cancelled during this pause, the reset never runs, because delay is
        // cancellable.
        delay(500L)
        launchMain {
            AddGirlDialogReset(showAddGirlDialog, isAddGirl, addTargetUser).run()
        }
    }
}
