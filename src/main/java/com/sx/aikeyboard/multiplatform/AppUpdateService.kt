/*
 * Sends the user to the app market, or downloads the update inside the app and relays its progress
 * on EventBus as AppUpdateResult events. One job collects the shared view model's progress. A new
 * update replaces it, and cancelUpdate stops both the job and the download.
 */
package com.sx.aikeyboard.multiplatform

import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.update.AppUpdateDownloadViewModel
import com.sx.business.data.repository.AppUpdateDownloadRepositoryImpl
import com.sx.business.domain.usecase.AppUpdateDownloadUseCase
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.multiplatform.base.communication.EventBus
import com.sx.multiplatform.domain.model.update.AppUpdateInfo
import kotlinx.coroutines.Job

/**
 * 应用更新服务：跳转应用市场，或应用内下载安装包并以 [AppUpdateResult] 事件发出下载进度
 */
class AppUpdateService {

    private var progressJob: Job? = null

    /**
     * 跳转应用市场
     */
    fun openMarket() {
        openUrl("market://details?id=${AppContext.context.packageName}")
    }

    /**
     * 应用内更新：开始下载，进度经 EventBus 发出
     */
    fun applyUpdateInfo(info: AppUpdateInfo?) {
        // Any earlier collector is cancelled, so only one job relays progress and events are not
        // emitted twice.
        progressJob?.cancel()
        // The collector starts before updateAppVersion begins the download.
        progressJob = launchIo {
            downloadViewModel.updateProgress.collect { progress ->
                EventBus.emit(AppUpdateResult(AppUpdateProgress(progress)))
            }
        }
        downloadViewModel.updateAppVersion(info)
    }

    /**
     * 取消更新
     */
    fun cancelUpdate() {
        progressJob?.cancel()
        progressJob = null
        // The download is cancelled on the shared view model, which is the one that
        // applyUpdateInfo started it on.
        downloadViewModel.cancelUpdate()
    }

    companion object {
        /**
         * One download for the whole app, so a cancel reaches the download that was started.
         */
        private val downloadViewModel: AppUpdateDownloadViewModel by lazy {
            AppUpdateDownloadViewModel(AppUpdateDownloadUseCase(AppUpdateDownloadRepositoryImpl()))
        }
    }
}
