/*
 * Keeps the Mine screen state in a read-only StateFlow and replaces it wholesale with a freshly
 * converted user each time refreshUserProfileDetail runs inside launchIO.
 */
package com.sx.aikeyboard.ui.main.mine

import com.sx.android.framework.base.activity.BaseViewModel
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Mine 页面 ViewModel
 *
 * 职责：管理"我的"页面数据状态，提供用户信息刷新方法
 */
class MineViewModel(
    private val userUseCase: UserUseCase,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow(MineUiState())
    val uiState: StateFlow<MineUiState> = _uiState.asStateFlow()

    /**
     * 刷新用户详情：拉取用户信息，成功后通过 [UserInfoConverter.toUiState] 更新 UI 状态
     */
    fun refreshUserProfileDetail() = launchIO {
        // A null user leaves the current state untouched, so earlier values or the defaults stay
        // on screen.
        val user = userUseCase.fetchAndCacheUser() ?: return@launchIO
        _uiState.value = UserInfoConverter.toUiState(user)
    }
}
