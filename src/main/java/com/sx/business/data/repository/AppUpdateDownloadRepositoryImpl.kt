/*
 * Decides whether an app update must be downloaded or an APK already on disk can be installed,
 * then fetches or installs it and reports progress as a percentage. downloadUpdate asks
 * isDownloaded, whose true result sends it to downloadFile. downloadFile saves the URL, streams
 * progress into a state flow and installs the file when done. A false result installs the stored
 * APK and sets progress to 100. The saved URL links the check to earlier downloads.
 */
package com.sx.business.data.repository

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import com.sx.business.data.update.AppUpdateDownloadManager
import com.sx.business.data.update.AppUpdateLocalDataSource
import com.sx.business.domain.repository.AppUpdateDownloadRepository
import com.sx.business.domain.update.UpdateInfo
import com.sx.framework.kotlin.multiplatform.core.global.AppContext

import java.io.File

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class AppUpdateDownloadRepositoryImpl() :
    AppUpdateDownloadRepository {
    private val context: Context = AppContext.context

    private val localDataSource: AppUpdateLocalDataSource by lazy { AppUpdateLocalDataSource() }
    private val downloadManager: AppUpdateDownloadManager by lazy { AppUpdateDownloadManager() }
    /**
     * Backs downloadProgress; it starts at 0 and, as a StateFlow, gives each new collector the
     * latest percentage.
     */
    private val _appUpdateDownloadProgress = MutableStateFlow<Int>(0)

    override val downloadProgress: Flow<Int>
        get() = _appUpdateDownloadProgress

    /**
     * 下载更新
     * - 如果已下载，直接安装
     * - 如果未下载，开始下载
     */
    override suspend fun downloadUpdate(updateInfo: UpdateInfo?) {
        // True here means no stored APK was found or its saved URL differs from the offered one,
        // so a fresh download runs; false reuses the stored file.
        if (isDownloaded(updateInfo)) {
            // 执行下载
            if (!updateInfo?.downloadUrl.isNullOrEmpty()) {
                updateInfo?.downloadUrl?.let { url ->
                    downloadFile(downloadUrl = url, onDownloadComplete = {
                        // 下载完成后安装
                        installApk(it)
                    })
                }
            }else{
                // 没有下载地址，直接将进度置为100
                delay(1000L)
                // With no URL nothing is fetched, so after a one-second pause progress is set to
                // 100 for observers.
                _appUpdateDownloadProgress.value = 100
            }
        } else {
            // 使用保存过的url下载文件进行安装
            val downloadedFile = localDataSource.findDownloadedApk()
            installApk(downloadedFile)
            // The installer intent is sent before progress reaches 100.
            delay(1000L)
            _appUpdateDownloadProgress.value = 100
        }
    }

    /**
     * 取消下载
     */
    override suspend fun cancelDownload() {
        downloadManager.cancelDownload()
        localDataSource.clearDownloadUrl()
    }

    /**
     * 下载文件
     */
    override suspend fun downloadFile(downloadUrl: String, onDownloadComplete: (File) -> Unit) {
        // The URL is saved before the transfer starts so isDownloaded can later compare it with a
        // newer update's URL.
        localDataSource.saveDownloadUrl(downloadUrl)
        downloadManager.downloadResource(
            url = downloadUrl,
            onProgress = { progress ->
                _appUpdateDownloadProgress.value = progress
                localDataSource.saveDownloadProgress(progress)
            },
            onComplete = onDownloadComplete,
        )
    }

    /**
     * 检查是否需要下载
     */
    override suspend fun isDownloaded(updateInfo: UpdateInfo?): Boolean {
        // 下载地址不存在，就是没有下载
        if (localDataSource.findDownloadedApk() == null) {
            return true
        }
        // 新下载地址和已保存url地址不一致
        return updateInfo?.downloadUrl != localDataSource.getLastDownloadUrl()
    }

    private fun installApk(file: File?) {
        file?.let {
            val intent = Intent(Intent.ACTION_VIEW)
                .apply {
                    // NEW_TASK is needed because a non-activity context starts the installer, and
                    // the read grant lets it open the content URI.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    setDataAndType(
                        FileProvider.getUriForFile(
                            /* context = */ context,
                            /* authority = */ "${context.packageName}.fileProvider",
                            /* file = */ file
                        ),
                        "application/vnd.android.package-archive"
                    )
                }
            // A failure to launch the installer is printed and swallowed, so downloadUpdate still
            // returns normally.
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
