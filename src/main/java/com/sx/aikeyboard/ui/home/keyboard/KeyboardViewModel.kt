/*
 * Each of the three StateFlows starts null and is filled only by its query method. The query
 * publishes the cached value first, so the screen has data at once, then overwrites it with the
 * remote result; a null at either step leaves the previous value. Changes to target profiles
 * reload the home data on success, and the tab selection is kept in Settings.
 */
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
class KeyboardViewModel internal constructor(
    private val settings: Settings,
    private val keyboardUseCase: KeyboardUseCase,
    private val userUseCase: UserUseCase,
    private val appUseCase: AppUseCase,
) : ViewModel() {

    private val _keyboardHome = MutableStateFlow<KeyboardHome?>(null)
    /**
     * Only this class writes the backing flows; screens see read-only views.
     */
    val keyboardHome: StateFlow<KeyboardHome?> = _keyboardHome.asStateFlow()

    private val _personaStickyConfig = MutableStateFlow<PersonaStickyConfig?>(null)
    val personaStickyConfig: StateFlow<PersonaStickyConfig?> = _personaStickyConfig.asStateFlow()

    private val _appBaseConfig = MutableStateFlow<AppBaseConfig?>(null)
    val appBaseConfig: StateFlow<AppBaseConfig?> = _appBaseConfig.asStateFlow()

    /**
     * Read from userUseCase on every access rather than held in a flow.
     */
    val curUser: User? get() = userUseCase.getLocalUser()

    /**
     * 问答页选中的 tab 与阶段，存在 settings 里，下次进入时恢复。
     */
    val selectedTabIndex: Int get() = settings.getInt(KEY_SELECTED_TAB_INDEX, 0)
    /**
     * Empty string when no stage has been saved; the tab index defaults to 0.
     */
    val selectedStageId: String get() = settings.getString(KEY_SELECTED_STAGE_ID, "")

    fun saveSelectedTabInfo(index: Int, stageId: String) {
        settings.putInt(KEY_SELECTED_TAB_INDEX, index)
        settings.putString(KEY_SELECTED_STAGE_ID, stageId)
    }

    /**
     * 添加（api/user/target/profile/add）或修改（.../update）聊天对象；成功后重新拉取键盘首页，再回调 block。
     */
    fun addOrUpdateTargetProfile(
        id: String, avatarUrl: String, name: String, age: Int?, relation: String?,
        isNew: Boolean, block: () -> Unit = {}
    ): Job = launchIo {
        // A null list counts as failure: neither the reload nor block runs.
        val list = if (isNew) keyboardUseCase.addTargetProfile(avatarUrl, name, age, relation)
        else keyboardUseCase.updateTargetProfile(id, avatarUrl, name, age, relation)
        list?.let {
            // This only starts a new job, so block runs without waiting for the reload.
            queryKeyboardHomeFromLocalOrRemote()
            block()
        }
    }

    /**
     * 删除聊天对象（api/user/target/profile/delete），成功后重新拉取键盘首页。
     */
    fun deleteTargetProfile(id: String): Job = launchIo {
        // A null result skips the reload.
        keyboardUseCase.deleteTargetProfile(id)?.let { queryKeyboardHomeFromLocalOrRemote() }
    }

    fun queryKeyboardHomeFromLocalOrRemote(): Job = launchIo {
        keyboardUseCase.getCachedKeyboardHome()?.let { _keyboardHome.value = it }
        keyboardUseCase.getKeyboardHome()?.let {
            // Saved before publishing, so the next call's cached step starts from this result.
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
        // The result is dropped, and personaStickyConfig is not refreshed here.
        keyboardUseCase.updatePersonaStickyConfig(itemCodes)
    }

    fun queryBaseConfigFromLocalOrRemote(): Job = launchIo {
        // Unlike the other two queries, the fetched config is not saved here; a null data field
        // keeps the local value.
        appUseCase.getBaseConfig()?.let { _appBaseConfig.value = it }
        appUseCase.fetchBaseConfig().data?.let { _appBaseConfig.value = it }
    }

    private companion object {
        const val KEY_SELECTED_TAB_INDEX = "question_selected_tab_index"
        const val KEY_SELECTED_STAGE_ID = "question_selected_stage_id"
    }
}
