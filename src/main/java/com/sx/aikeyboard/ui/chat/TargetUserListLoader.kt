/*
 * Fetches the user list and stores it in shared state. A null result keeps the existing list, and
 * unlike ChooseTargetUserLoader no dialog state is touched.
 */
package com.sx.aikeyboard.ui.chat

import androidx.compose.runtime.MutableState

import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase

class TargetUserListLoader(
    private val userUseCase: UserUseCase,
    private val updatedTargetList: MutableState<List<User>>
) {
    suspend fun load() {
        userUseCase.fetchUserList()?.let {
            updatedTargetList.value = it
        }
    }
}
