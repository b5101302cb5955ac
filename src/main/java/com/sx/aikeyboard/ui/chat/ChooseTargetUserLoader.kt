/*
 * Refreshes the target user list, then opens the add dialog when no users are known, or otherwise
 * sets the chooser dialog to the visible flag.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.runtime.MutableState

import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase

class ChooseTargetUserLoader(
    private val userUseCase: UserUseCase,
    private val visible: Boolean,
    private val updatedTargetList: MutableState<List<User>>,
    private val showAddDialog: MutableState<Boolean>,
    private val showChooseDialog: MutableState<Boolean>
) {
    suspend fun load() {
        // A null fetch leaves the previous list in place for the check below.
        userUseCase.fetchUserList()?.let {
            updatedTargetList.value = it
        }
        if (updatedTargetList.value.isEmpty()) {
            showAddDialog.value = true
        } else {
            showChooseDialog.value = visible
        }
    }
}
