/*
 * Exposes a read-only loading flag backed by a private mutable flow, plus the locally stored user
 * read through UserUseCase.
 */
package com.sx.aikeyboard.ui.home

import androidx.lifecycle.ViewModel
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.AppUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class HomeViewModel(
    private val appUseCase: AppUseCase,
    private val userUseCase: UserUseCase
) : ViewModel() {

    private val _showLoading = MutableStateFlow(false)
    val showLoading: StateFlow<Boolean> = _showLoading.asStateFlow()

    /**
     * A getter, not a stored value: each read calls getLocalUser again and can return null.
     */
    val curUserInfo: User? get() = userUseCase.getLocalUser()
}
