package com.sx.aikeyboard.ui.home.keyboard

import androidx.lifecycle.ViewModel
import com.russhwolf.settings.Settings
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.model.config.AppBaseConfig
import com.sx.multiplatform.domain.model.keyboard.KeyboardHome
import com.sx.multiplatform.domain.model.keyboard.PersonaStickyConfig
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.AppUseCase
import com.sx.multiplatform.domain.usecase.KeyboardUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 键盘首页（Compose）与置顶编辑页的 ViewModel：键盘首页数据、置顶配置和基础配置，先读本地缓存，再取远程。
 */
internal class KeyboardViewModel(
    private val settings: Settings,
    private val keyboardUseCase: KeyboardUseCase,
    private val userUseCase: UserUseCase,
    private val appUseCase: AppUseCase,
) : ViewModel() {

    private val _keyboardHome = MutableStateFlow<KeyboardHome?>(null)
    val keyboardHome: StateFlow<KeyboardHome?> = _keyboardHome.asStateFlow()

    private val _personaStickyConfig = MutableStateFlow<PersonaStickyConfig?>(null)
    val personaStickyConfig: StateFlow<PersonaStickyConfig?> = _personaStickyConfig.asStateFlow()

    private val _appBaseConfig = MutableStateFlow<AppBaseConfig?>(null)
    val appBaseConfig: StateFlow<AppBaseConfig?> = _appBaseConfig.asStateFlow()

    val curUser: User? get() = userUseCase.getLocalUser()

    fun queryKeyboardHomeFromLocalOrRemote(): Job = launchIo {
        keyboardUseCase.getCachedKeyboardHome()?.let { _keyboardHome.value = it }
        keyboardUseCase.getKeyboardHome()?.let {
            keyboardUseCase.saveKeyboardHome(it)
            _keyboardHome.value = it
        }
    }

    fun getPersonaStickyConfigFromLocalOrRemote(): Job = launchIo {
        keyboardUseCase.getCachedPersonaStickyConfig()?.let { _personaStickyConfig.value = it }
        keyboardUseCase.getPersonaStickyConfig()?.let {
            keyboardUseCase.savePersonaStickyConfig(it)
            _personaStickyConfig.value = it
        }
    }

    /**
     * 保存置顶顺序（api/user/persona-sticky-config/update）。
     */
    fun updatePersonaStickyConfig(itemCodes: List<String>): Job = launchIo {
        keyboardUseCase.verifyUserList(itemCodes)
    }

    fun queryBaseConfigFromLocalOrRemote(): Job = launchIo {
        appUseCase.getBaseConfig()?.let { _appBaseConfig.value = it }
        appUseCase.fetchBaseConfig().data?.let { _appBaseConfig.value = it }
    }
}
