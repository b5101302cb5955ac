package com.sx.business.domain.repository

import com.sx.business.domain.update.UpdateInfo

import java.io.File

import kotlinx.coroutines.flow.Flow

interface AppUpdateDownloadRepository {
    suspend fun cancelDownload()

    /**
     * The File reaches the caller through onDownloadComplete. The call itself completes with Unit.
     */
    suspend fun downloadFile(downloadUrl: String, onDownloadComplete: (File) -> Unit)

    /**
     * Both downloadUpdate and isDownloaded accept a null UpdateInfo, so implementations must
     * handle it.
     */
    suspend fun downloadUpdate(updateInfo: UpdateInfo?)

    /**
     * Progress is a Flow of integers and can be collected without calling a suspending member.
     */
    val downloadProgress: Flow<Int>

    suspend fun isDownloaded(updateInfo: UpdateInfo?): Boolean
}
