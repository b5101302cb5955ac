/*
 * Collects profession selections from a flow. It writes each profession into the Compose state and
 * then saves it through the profile view model.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.FlowCollector

/**
 * 职业选择收集器
 *
 * 【业务流程】
 * 监听职业选择事件，更新职业字段并调用后端API
 *
 * 【处理逻辑】
 * 1. 更新UI中的职业状态
 * 2. 调用ViewModel的updateUserInfo方法，只传职业字段
 */
class ProfessionCollector(
    private val userViewModel: ProfileViewModel, 
    private val professionState: MutableState<String>
) : FlowCollector<Events.SelectedProfession> {
    override suspend fun emit(value: Events.SelectedProfession) {
        updateProfession(value)
    }

    /**
     * 更新职业信息
     */
    private suspend fun updateProfession(event: Events.SelectedProfession) {
        // 更新UI显示
        professionState.value = event.profession
        // The state is set before this suspending call, so the screen shows the choice while the
        // save is pending. Only the profession is passed.
        userViewModel.updateUserInfo(
            profession = event.profession
        )
    }
}
