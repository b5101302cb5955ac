/*
 * Suspends while collecting SelectedMBTI events from EventBus. Each event goes to an
 * MbtiSelectionCollector built from the view model and the MBTI state.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.base.communication.Events

suspend fun collectMbti(
    userViewModel: ProfileViewModel,
    mbtiDelegate: MutableState<String>
){
    EventBus.on<Events.SelectedMBTI>().collect(MbtiSelectionCollector(userViewModel, mbtiDelegate))
}
