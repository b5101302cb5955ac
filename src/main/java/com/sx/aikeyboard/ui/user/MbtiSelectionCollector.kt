/*
 * Applies each collected MBTI selection in two steps: it first writes the value into the displayed
 * text state, then sends it to the profile view model's user-info update.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.FlowCollector

class MbtiSelectionCollector(
    private val userViewModel: ProfileViewModel,
    private val mbtiState: MutableState<String>
) : FlowCollector<Events.SelectedMBTI> {
    override suspend fun emit(value: Events.SelectedMBTI) {
        applyMbti(value)
    }

    private suspend fun applyMbti(mbti: Events.SelectedMBTI) {
        // The text state is set before the suspending update, so the display changes even if that
        // call fails or suspends.
        mbtiState.setMbtiText(mbti.mbti)
        userViewModel.updateUserInfo(
            mbti = mbti.mbti
        )
    }
}

/**
 * 设置显示的MBTI文字
 */
fun MutableState<String>.setMbtiText(mbti: String) {
    value = mbti
}
