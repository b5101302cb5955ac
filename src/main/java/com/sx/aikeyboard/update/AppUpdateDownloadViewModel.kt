/*
 * Connects the update screen to AppUpdateDownloadUseCase. updateAppVersion and cancelUpdate each
 * start a coroutine through launchIo that calls the use case, and return its Job. updateProgress
 * re-shares the use case's progress flow as a StateFlow in viewModelScope.
 */
package com.sx.aikeyboard.update

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.update.UpdateInfo
import com.sx.business.domain.usecase.AppUpdateDownloadUseCase
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * 应用更新下载Viewmodel
 */
class AppUpdateDownloadViewModel(
    private val downloadUseCase: AppUpdateDownloadUseCase,
) : ViewModel() {



    /**
     * 更新app当前版本
     */
    fun updateAppVersion(
        info: AppUpdateInfo?,
    ): Job = launchIo {
        // A null info becomes a null UpdateInfo, and downloadUpdate is still called with it.
        val updateInfo: UpdateInfo? = info?.let { it.toUpdateInfo() }
        downloadUseCase.downloadUpdate(updateInfo)
    }

    /**
     * 取消更新app
     */
    fun cancelUpdate(): Job = launchIo {
        // The caller gets the Job, so it can wait for the cancel request to finish.
        downloadUseCase.cancelDownload()
    }

    /**
     * app更新下载进度
     */
    val updateProgress: StateFlow<Int> =
        // 将 downloadUseCase 的下载进度数据转换为 StateFlow
        downloadUseCase.downloadProgress.stateIn(
            scope = viewModelScope,
            // 当订阅者开始订阅时，开始收集数据
            // 当订阅者停止订阅 5 秒后，停止收集数据
            started = SharingStarted.WhileSubscribed(5000),
            // 初始值为 0
            initialValue = 0
        )

}
