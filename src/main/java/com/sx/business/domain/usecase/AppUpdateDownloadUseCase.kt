/*
 * Starts, cancels and observes an app update download by calling AppUpdateDownloadRepository.
 * Unlike the other use cases here, its constructor has no @Inject annotation.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.repository.AppUpdateDownloadRepository
import com.sx.business.domain.update.UpdateInfo

import kotlinx.coroutines.flow.Flow

/**
 * 应用更新下载用例。
 */
class AppUpdateDownloadUseCase(
    private val downloadRepository: AppUpdateDownloadRepository
) {

    suspend fun cancelDownload() {
        downloadRepository.cancelDownload()
    }

    /**
     * A getter, so each read returns the repository's downloadProgress property as it is at that
     * moment.
     */
    val downloadProgress: Flow<Int>
        get() = downloadRepository.downloadProgress

    /**
     * A null updateInfo is passed on unchecked.
     */
    suspend fun downloadUpdate(updateInfo: UpdateInfo?) {
        downloadRepository.downloadUpdate(updateInfo)
    }
}
