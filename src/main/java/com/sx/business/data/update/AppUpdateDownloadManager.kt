/*
 * Downloads one APK from a URL, with pause, resume, cancel and progress reporting. Data is written
 * to a temporary file and renamed into the download directory once the copy ends. downloadResource
 * caches the URL and progress callback, clears both flags, and registers a network listener. It
 * then calls downloadToFile, which launches a job that either resumes the temporary file with a
 * Range request or starts a fresh download, and waits for that job. The two atomic flags are the
 * shared state: the copy loops check them before writing each 8192-byte chunk, so pauseDownload,
 * cancelDownload and network loss act between chunks. When the network returns, resumeCheck
 * restarts a paused download from the cached URL and callback.
 */
package com.sx.business.data.update

import android.content.Context
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 应用资源下载管理器
 * 负责处理APP资源的下载、进度反馈、暂停和恢复功能
 */
class AppUpdateDownloadManager {
    /**
     * Used for the package name that builds both file names, and for registering the network
     * listener.
     */
    private val context: Context = AppContext.applicationContext
    private val localDataSource: AppUpdateLocalDataSource by lazy {
        AppUpdateLocalDataSource()
    }

    // 下载状态标志
    private val isCancelled = AtomicBoolean(false)
    /**
     * Set by pauseDownload, by network loss, or by a download job that fails without a cancel;
     * while it is set, the copy loops sleep before writing the next chunk.
     */
    private val isPaused = AtomicBoolean(false)
    /**
     * Replaced by each new download job; cancelDownload and reset cancel it and set it to null.
     */
    private var currentDownloadJob: Job? = null
    /**
     * Used only by the network listener, so resumeCheck runs outside the caller's coroutine.
     */
    private val downloadScope = CoroutineScope(Dispatchers.IO)
    /**
     * For example, package com.example.app gives com.example.app.apk.
     */
    private val APK_NAME = context.packageName + ".apk"
    /**
     * Fresh and resumed downloads both write to this one path, so a partial file left after a
     * failure is what the next attempt continues.
     */
    private val TMP_FILE_NAME = context.packageName + ".tmp"

    // 缓存用于恢复下载的参数
    private var downloadUrl: String? = null
    /**
     * Cached with downloadUrl so resumeCheck can restart a download without the caller;
     * cancelDownload and reset clear both.
     */
    private var progressCallback: ((Int) -> Unit)? = null

    // OkHttpClient实例
    private val httpClient = OkHttpClient.Builder().build()

    /**
     * 是否已请求取消下载
     */
    fun cancelRequested(): Boolean {
        return isCancelled.get()
    }

    /**
     * 是否已请求暂停下载
     */
    fun pauseRequested(): Boolean {
        return isPaused.get()
    }


    /**
     * 暂停下载
     */
    fun pauseDownload() {
        isPaused.set(true)
    }

    /**
     * Waits for the launched copy job and returns the final file, or throws IOException when the
     * job was cancelled or the file was never produced.
     */
    private suspend fun downloadToFile(
        tempFile: File,
        url: String,
        downloadFile: File,
        onProgress: (Int) -> Unit
    ): File {
        return withContext(Dispatchers.IO) {
            // The work runs as a separate job so cancelDownload can cancel it through
            // currentDownloadJob.
            currentDownloadJob = launch {
                try {
                    // 检查是否有部分下载的文件
                    if (tempFile.exists()) {
                        // 断点续传
                        downloadResume(url, tempFile, downloadFile, onProgress)
                    } else {
                        // 完整下载
                        downloadFresh(url, downloadFile, onProgress)
                    }

                } catch (e: Exception) {
                    // 只有在不是用户主动取消的情况下才设置暂停状态
                    if (!isCancelled.get()) {
                        // Marking a failed job as paused lets resumeCheck pass its isPaused test
                        // when the network comes back, and continue from the temporary file.
                        isPaused.set(true)
                    }
                    throw e
                }
            }
            currentDownloadJob?.join()
            // Success is judged by the renamed file existing, because the copy functions skip the
            // rename when cancelled.
            if (isCancelled.get() || !downloadFile.exists()) {
                throw IOException("Download not completed")
            }

            // 返回下载完成的文件
            return@withContext downloadFile
        }
    }

    /**
     * 全新下载（无断点）
     */
    private fun downloadFresh(
        url: String,
        file: File,
        onProgress: (Int) -> Unit
    ) {
        val request = Request.Builder()
            .url(url)
            .build()

        val response = httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            // A non-2xx status becomes an exception, so the job's catch marks the download paused.
            throw IOException("HTTP ${response.code}: ${response.message}")
        }

        // When the length is unknown or there is no body, this is not positive, and no progress is
        // reported.
        val fileSize = response.body?.contentLength() ?: 0L
        var downloadedBytes = 0L

        // The stream is opened without append, so any stale partial file at this path is
        // overwritten.
        val tempFile = File(localDataSource.getTempDir(), TMP_FILE_NAME)

        //关键：写入流
        response.body?.let { responseBody ->
            val inputStream = responseBody.byteStream()
            val outputStream = FileOutputStream(tempFile)
            val buffer = ByteArray(8192)
            var bytesRead: Int

            try {
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    if (isCancelled.get()) {
                        throw IOException("Download cancelled by user")
                    }

                    // 处理暂停
                    while (isPaused.get() && !isCancelled.get()) {
                        // Sleeps in 100 ms steps on the IO thread with the connection held open,
                        // until the pause is cleared or a cancel arrives.
                        Thread.sleep(100)
                    }

                    // Checked again because a cancel may have come in during the pause.
                    if (isCancelled.get()) {
                        throw IOException("Download cancelled by user")
                    }

                    outputStream.write(buffer, 0, bytesRead)
                    downloadedBytes += bytesRead

                    if (fileSize > 0) {
                        // Long arithmetic comes before toInt; for example, 5,000,000 of 10,000,000
                        // bytes gives 50.
                        val progress = (downloadedBytes * 100 / fileSize).toInt()
                        onProgress(progress)
                        localDataSource.saveDownloadProgress(progress)

                    }
                }
            } finally {
                // Both streams are closed on cancel or error as well, and whatever was written
                // stays in the temporary file.
                outputStream.close()
                inputStream.close()
            }
        }

        // 下载完成，重命名文件
        if (!isCancelled.get()) {
            // A cancelled copy is never renamed, so downloadToFile and resumeCheck treat it as
            // incomplete.
            tempFile.renameTo(file)
        }
    }

    /**
     * 下载APK文件
     * @param url 下载地址
     * @param onProgress 进度回调函数
     * @param onComplete 下载完成回调函数
     */
    suspend fun downloadResource(
        url: String,
        onProgress: (Int) -> Unit,
        onComplete: (File) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            // 缓存下载参数用于恢复
            downloadUrl = url
            progressCallback = onProgress


            // Both flags are cleared so that a cancel or pause left from an earlier run does not
            // stop this one at once.
            isCancelled.set(false)
            isPaused.set(false)

            val downloadFile = File(localDataSource.getDownloadDir(), APK_NAME)
            val tempFile = File(localDataSource.getTempDir(), TMP_FILE_NAME)

            // 注册网络监听
            NetworkStateManager.register(context)
            NetworkStateManager.addListener(object : NetworkStateManager.NetworkStateListener {
                override fun onNetworkChanged(type: NetworkType) {
                    // Any connected type triggers resumeCheck, which returns null at once unless
                    // the download is paused and not cancelled.
                    if (type != NetworkType.NONE) {
                        // 恢复下载
                        downloadScope.launch {
                            try {
                                val file = resumeCheck()
                                if (file != null) {
                                    onComplete(file)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // 网络断开，暂停下载
                        pauseDownload()
                    }
                }
            })

            // 开始下载
            try {
                // Failures, including a user cancel, are only printed; onComplete is then not
                // called from this path.
                val file = downloadToFile(tempFile, url, downloadFile, onProgress)
                onComplete(file)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 断点续传
     */
    private fun downloadResume(
        url: String,
        tempFile: File,
        downloadFile: File,
        onProgress: (Int) -> Unit
    ) {
        // The bytes already on disk become the start of the Range request.
        val startPosition = tempFile.length()

        val request = Request.Builder()
            .url(url)
            .addHeader("Range", "bytes=$startPosition-")
            .build()

        val response = httpClient.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IOException("HTTP ${response.code}: ${response.message}")
        }

        val fileSize = response.body?.contentLength() ?: 0L
        // 服务器支持范围请求(206)时追加，否则从头覆盖写入
        val appendMode = response.code == 206
        // For example, 3,000,000 bytes on disk and a 206 reply of 7,000,000 give a total of
        // 10,000,000, and the first progress report is about 30.
        val totalSize = if (appendMode) startPosition + fileSize else fileSize
        var downloadedBytes = if (appendMode) startPosition else 0L

        response.body?.let { responseBody ->
            val inputStream = responseBody.byteStream()
            val outputStream = FileOutputStream(tempFile, appendMode) // 追加模式
            val buffer = ByteArray(8192)
            var bytesRead: Int

            try {
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    if (isCancelled.get()) {
                        throw IOException("Download cancelled by user")
                    }

                    // 处理暂停
                    while (isPaused.get() && !isCancelled.get()) {
                        Thread.sleep(100)
                    }

                    if (isCancelled.get()) {
                        throw IOException("Download cancelled by user")
                    }

                    outputStream.write(buffer, 0, bytesRead)
                    downloadedBytes += bytesRead

                    if (fileSize > 0) {
                        val progress = ((downloadedBytes * 100) / totalSize).toInt()
                        onProgress(progress)
                        localDataSource.saveDownloadProgress(progress)
                    }

                }
            } finally {
                outputStream.close()
                inputStream.close()
            }
        }

        // 下载完成，重命名文件
        if (!isCancelled.get()) {
            // The completed temporary file is moved to the download directory only when no cancel
            // was requested.
            tempFile.renameTo(downloadFile)
        }
    }

    /**
     * Restarts or waits on a paused download and returns the finished file, or null when nothing
     * was paused, a cancel was requested, or the attempt failed.
     */
    suspend fun resumeCheck(): File? {
        return withContext(Dispatchers.IO) {
            if (!isPaused.get() || isCancelled.get()) {
                return@withContext null // 未暂停或已被取消，无需恢复
            }

            // 重置暂停标志
            isPaused.set(false)

            // 没有正在运行的下载任务且缓存了下载参数时，重新发起下载
            val job = currentDownloadJob
            // A new job is launched only when none is running and the cached parameters are still
            // present; otherwise the running job, whose pause loop is now released, is left to
            // finish.
            if ((job == null || job.isCompleted) && downloadUrl != null && progressCallback != null) {
                val downloadFile = File(localDataSource.getDownloadDir(), APK_NAME)
                val tempFile = File(localDataSource.getTempDir(), TMP_FILE_NAME)
                // Launched as a child of this withContext block, so the join below waits for it.
                currentDownloadJob = launch {
                    try {
                        if (tempFile.exists()) {
                            // 断点续传
                            downloadResume(downloadUrl!!, tempFile, downloadFile, progressCallback!!)
                        } else {
                            // 完整下载
                            downloadFresh(downloadUrl!!, downloadFile, progressCallback!!)
                        }
                    } catch (e: Exception) {
                        // 只有在不是用户主动取消的情况下才设置暂停状态
                        if (!isCancelled.get()) {
                            isPaused.set(true)
                        }
                        throw e
                    }
                }

                try {
                    // A failure inside the job is caught here and turned into a null result.
                    currentDownloadJob?.join()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@withContext null
                }

                // The result is null when the run was cancelled or the rename did not produce the
                // file.
                return@withContext if (!isCancelled.get() && downloadFile.exists()) downloadFile else null
            }

            // 等待当前任务结束后返回已存在的下载文件
            try {
                // Waits for the job that is already running, then reports its file the same way.
                currentDownloadJob?.join()
                val downloadFile = File(localDataSource.getDownloadDir(), APK_NAME)
                downloadFile.takeIf { !isCancelled.get() && it.exists() }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }


    /**
     * 取消下载
     */
    fun cancelDownload() {
        // The cancel flag is set before the job is cancelled, so the job's catch does not mark it
        // paused and the copy loops stop at their next check.
        isCancelled.set(true)
        isPaused.set(false)
        currentDownloadJob?.cancel()
        currentDownloadJob = null

        // 清除缓存的下载参数
        downloadUrl = null
        progressCallback = null

        // Both the finished APK and any partial temporary file are removed, so a later download
        // starts fresh.
        deleteDownloadFiles()
    }

    /**
     * 重置下载状态
     */
    fun reset() {
        // Unlike cancelDownload, reset leaves the files on disk, so a later download can resume
        // from the temporary file.
        currentDownloadJob?.cancel()
        currentDownloadJob = null

        // 清除缓存的下载参数
        downloadUrl = null
        progressCallback = null

        isCancelled.set(false)
        isPaused.set(false)

        // Releases the network state manager that downloadResource registered.
        NetworkStateManager.release()
    }

    /**
     * 删除下载的文件
     */
    private fun deleteDownloadFiles() {
        val apkFile = File(localDataSource.getDownloadDir(), APK_NAME)
        val tempFile = File(localDataSource.getTempDir(), TMP_FILE_NAME)
        if (apkFile.exists()) {
            apkFile.delete()
        }
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    /**
     * 获取下载状态
     */
    fun downloadStatus(): String {
        // Cancel takes priority over pause; any other state is reported as downloading, including
        // before any download has started.
        return when {
            isCancelled.get() -> "已取消"
            isPaused.get() -> "已暂停"
            else -> "下载中"
        }
    }
}
