/*
 * Holds shared state for the app update dialog in a singleton. Callers set, read and clear the
 * stored update info, and show and dismiss toggle a visibility flag that Compose observes. The
 * view model is resolved from Koin lazily, on first access.
 */
package com.sx.aikeyboard.ui.update

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.sx.multiplatform.domain.model.update.AppUpdateInfo

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 应用升级对话框管理器
 * 负责管理升级对话框的状态和数据的单例对象
 */
object PreAppUpdateDialogManager : KoinComponent {
    private const val TAG = "PreAppUpdateDialogManager"

    /**
     * 存储的更新信息
     */
    private var _updateInfo: AppUpdateInfo? = null

    /**
     * 获取更新信息
     * @return 应用更新信息，如果为空则返回null
     */
    fun getUpdateInfo(): AppUpdateInfo? = _updateInfo

    /**
     * 升级视图模型，用于处理升级相关的业务逻辑
     */
    val viewModel: AppUpdateViewModel by inject()

    /**
     * 清除存储的更新信息
     */
    fun clearUpdateInfo() {
        _updateInfo = null
    }

    /**
     * 设置更新信息
     * @param info 要设置的更新信息
     */
    fun setUpdateInfo(info: AppUpdateInfo?) {
        // Passing null has the same effect as clearUpdateInfo. This field is not Compose state, so
        // setting it alone does not recompose readers.
        _updateInfo = info
    }

    /**
     * 控制对话框显示状态的可变状态
     * true表示对话框正在显示，false表示隐藏
     */
    private var _isShowing by mutableStateOf(false)

    /**
     * 获取对话框当前是否正在显示
     * @return 如果对话框正在显示则返回true，否则返回false
     */
    fun isShowing(): Boolean = _isShowing

    /**
     * 显示对话框
     * 设置显示状态为true，使对话框在UI中可见
     */
    fun show() {
        // Because the flag is backed by mutableStateOf, composables that read isShowing recompose
        // when it changes.
        _isShowing = true
    }

    /**
     * 隐藏对话框
     * 设置显示状态为false，使对话框在UI中不可见
     */
    fun dismiss() {
        _isShowing = false
    }
}
