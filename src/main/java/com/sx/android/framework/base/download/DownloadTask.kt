/*
 * Downloads one URL into a file under a directory chosen by the path type, resuming from the local
 * file's length with an HTTP Range request. startDownload runs on the IO dispatcher: it resolves
 * the target file, may skip the transfer after a HEAD size check, sends a GET, takes the total
 * size from Content-Range or Content-Length, then copies 8 KiB chunks through a RandomAccessFile
 * while reporting to the listener. pause and cancel may be called from other threads; they set
 * atomic flags and abort the stored OkHttp call. The copy loop and both exception handlers read
 * those flags to decide whether to report paused, cancelled or failed.
 */
package com.sx.android.framework.base.download

import android.content.Context
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorFor
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorThrowableFor
import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 下载任务实体类，负责单个文件下载（支持断点续传）
 */
class DownloadTask(
    val taskId: String,
    val url: String,
    internal val context: Context,
    internal val pathType: DownloadPathType,
    internal val customPath: String?,
    internal val fileName: String?,
    internal val fileExtension: String?,
    internal val listener: DownloadListener?,
    internal val okHttpClient: OkHttpClient
) {
    private val TAG = "DownloadTask"
    /**
     * Set by pause from any thread and never reset except by resume; the copy loop and exception
     * handlers read it so an aborted call is reported as a pause rather than a failure.
     */
    private val isPaused = AtomicBoolean(false)
    private val isCancelled = AtomicBoolean(false)
    /**
     * Bytes on disk for the current run: seeded with the existing file length, reset to 0 when the
     * server ignores Range, and raised after each chunk is written.
     */
    private val downloadedBytes = AtomicLong(0)
    
    // 资源占用（保存当前HTTP调用，以便外部取消以关闭底层I/O）
    @Volatile
    private var call: Call? = null
    
    /**
     * -1 means unknown; it is set once per startDownload from the GET response headers.
     */
    var totalBytes: Long = -1L
        private set
    
    /**
     * Null until startDownload resolves it, so isDownloadComplete returns false before any
     * download has started.
     */
    private var targetFile: File? = null
    
    /**
     * 检查目标文件是否已存在且完整（用于跳过下载）
     */
    fun isDownloadComplete(): Boolean {
        // Needs a known positive total, so an empty file or an unknown size never counts as
        // complete.
        return targetFile?.exists() == true && totalBytes > 0 && targetFile?.length() == totalBytes
    }
    
    /**
     * 获取已下载字节数
     */
    fun getDownloadedBytes(): Long {
        return downloadedBytes.get()
    }
    
    /**
     * 从URL中推导文件名（不含扩展名）
     */
    private fun deriveFileBaseName(): String {
        return try {
            // Only the URL path is used, so query strings and fragments never end up in the file
            // name.
            val urlPath = java.net.URL(url).path
            val lastSlash = urlPath.lastIndexOf('/')
            val namePart = if (lastSlash >= 0 && lastSlash < urlPath.length - 1) {
                urlPath.substring(lastSlash + 1)
            } else {
                "download_${System.currentTimeMillis()}"
            }
            val lastDot = namePart.lastIndexOf('.')
            // For the path /a/report.tar.gz the last segment is report.tar.gz and cutting at the
            // last dot gives report.tar; lastDot > 0 keeps a name such as .env whole.
            if (lastDot > 0) namePart.substring(0, lastDot) else namePart
        } catch (e: Exception) {
            "download_${System.currentTimeMillis()}"
        }
    }

    /**
     * 从URL中推导文件扩展名
     */
    private fun deriveUrlExtension(): String {
        return try {
            val urlPath = java.net.URL(url).path
            val lastDot = urlPath.lastIndexOf('.')
            val lastSlash = urlPath.lastIndexOf('/')
            // The dot must sit in the last segment and not be its final character: /v1.2/file and
            // /a/file. both yield an empty extension.
            if (lastDot > lastSlash && lastDot < urlPath.length - 1) {
                urlPath.substring(lastDot + 1).lowercase().takeIf { it.isNotEmpty() } ?: ""
            } else ""
        } catch (e: Exception) { "" }
    }

    /**
     * 从URL中推导文件名（包含扩展名）
     */
    private fun deriveFileName(): String {
        // An explicit fileExtension takes precedence over the URL's; if both are empty the name
        // gets no dot, so the base data stays data.
        val ext = fileExtension ?: deriveUrlExtension()
        val base = deriveFileBaseName()
        return if (ext.isNotEmpty()) base + "." + ext else base
    }
    
    /**
     * 构建目标文件路径
     */
    private fun buildTargetFile(): File? {
        return try {
            // Any exception while resolving the directory or building the name makes this return
            // null, which startDownload reports as a failure.
            val dir = pathType.resolveDirectory(context, customPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            
            // 若未提供文件名，则使用URL推导：<basename>.<ext>
            val name = fileName ?: deriveFileName()
            File(dir, name)
        } catch (e: Exception) {
            TAG.logErrorThrowableFor("确定目标文件失败: ${e.message}", e)
            null
        }
    }
    
    /**
     * 开始下载（支持断点续传）
     */
    suspend fun startDownload() = withContext(Dispatchers.IO) {
        try {
            TAG.logInfoFor("开始下载任务: $taskId, URL: $url")
            
            // 构建目标文件路径
            targetFile = buildTargetFile()
            // Shadows the property with a non-null local so the rest of the method needs no null
            // checks.
            val targetFile = targetFile ?: run {
                notifyFailed("无法确定目标文件路径", null)
                return@withContext
            }
            
            TAG.logInfoFor("目标文件: ${targetFile.absolutePath}")
            
            // 检查文件是否已存在且完整（用于跳过下载）
            val existingFile = targetFile
            // A HEAD request is only sent when a non-empty local file exists; matching sizes
            // finish without a GET, while an unknown remote size (-1) falls through to a resumed
            // download.
            if (existingFile.exists() && existingFile.length() > 0) {
                val existingSize = existingFile.length()
                val remoteContentLength = requestContentLength()
                if (remoteContentLength > 0 && existingSize == remoteContentLength) {
                    TAG.logInfoFor("文件已存在且完整: ${targetFile.absolutePath}")
                    notifyCompleted(targetFile)
                    return@withContext
                }
            }
            
            // 检查本地文件大小（用于断点续传）
            var startPosition = if (targetFile.exists() && targetFile.length() > 0) {
                targetFile.length()
            } else {
                0L
            }
            downloadedBytes.set(startPosition)
            
            TAG.logInfoFor("开始字节位置: $startPosition")
            
            // 构建请求（支持断点续传）
            val requestBuilder = Request.Builder()
                .url(url)
            
            if (startPosition > 0) {
                // 使用Range请求头实现断点续传
                requestBuilder.addHeader("Range", "bytes=${startPosition}-")
                TAG.logInfoFor("使用断点续传，Range: bytes=${startPosition}-")
            }
            
            val request = requestBuilder.build()
            // Kept in the field so pause and cancel can abort the blocking execute or the body
            // read from another thread.
            call = okHttpClient.newCall(request)
            val response = call?.execute()

            if (response == null) {
                notifyFailed("响应为空", null)
                return@withContext
            }
            
            // A 416 with a non-empty local file means the requested start lies past the remote
            // end, which is taken as already complete; any other non-2xx response is closed and
            // reported as a failure.
            if (!response.isSuccessful && response.code != 206) {
                // 206表示部分内容，用于断点续传
                if (response.code == 416 && startPosition > 0) {
                    // 如果请求超出文件范围，则认为文件已存在且完整
                    TAG.logInfoFor("响应416，且本地存在文件，判断为下载完成: ${targetFile.absolutePath}")
                    response.body?.close()
                    notifyCompleted(targetFile)
                    return@withContext
                }
                val errorMsg = "HTTP ${response.code}: ${response.message}"
                TAG.logErrorFor("下载失败: $errorMsg")
                response.close()
                notifyFailed(errorMsg, null)
                return@withContext
            }
            
            // A 200 answer to a Range request carries the whole file, so writing restarts at
            // offset 0.
            if (startPosition > 0 && response.code != 206) {
                // 服务器返回完整内容而非部分内容，从文件开头重新写入
                startPosition = 0L
                downloadedBytes.set(0L)
            }
            
            // 获取Content-Length与Content-Range
            val contentLengthValue = response.header("Content-Length")
            val contentRangeValue = response.header("Content-Range")
            
            // 如果使用Range请求，需要从Content-Range头获取总大小
            totalBytes = if (contentRangeValue != null) {
                // Content-Range bytes 500-999/1000 gives 1000; a total of * or any other
                // non-matching value gives -1.
                val rangeMatch = """bytes \d+-\d+/(\d+)""".toRegex().find(contentRangeValue)
                rangeMatch?.groupValues?.get(1)?.toLongOrNull() ?: -1L
            } else if (contentLengthValue != null) {
                // Resuming from offset 500 with a Content-Length of 500 gives a total of 1000.
                if (startPosition > 0) {
                    // 断点续传时，Content-Length表示剩余字节数
                    startPosition + contentLengthValue.toLongOrNull()!!
                } else {
                    contentLengthValue.toLongOrNull() ?: -1L
                }
            } else {
                -1L
            }
            
            TAG.logInfoFor("总文件大小: $totalBytes")
            notifyTotalBytes(totalBytes)
            
            // 写入文件
            val inputStream = response.body?.byteStream()
            if (inputStream == null) {
                notifyFailed("响应体为空", null)
                return@withContext
            }
            
            val randomAccessFile = RandomAccessFile(targetFile, "rw")
            // Truncates anything beyond startPosition, so after a restart at 0 the old content is
            // dropped before the first write.
            randomAccessFile.setLength(startPosition)
            randomAccessFile.seek(startPosition)
            
            val buffer = ByteArray(8 * 1024)
            var bytesRead: Int
            var lastProgress = -1
            
            try {
                // A chunk read while the pause or cancel flag is set is discarded, so
                // downloadedBytes matches what was written.
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    // 检查是否被取消
                    if (isCancelled.get()) {
                        TAG.logInfoFor("下载已取消: $taskId")
                        notifyCancelled()
                        break
                    }
                    
                    // 检查是否被暂停
                    if (isPaused.get()) {
                        TAG.logInfoFor("下载已暂停: $taskId")
                        notifyPaused(downloadedBytes.get())
                        break
                    }
                    
                    randomAccessFile.write(buffer, 0, bytesRead)
                    var currentDownloaded = downloadedBytes.addAndGet(bytesRead.toLong())
                    
                    // 计算进度
                    if (totalBytes > 0) {
                        // 512 of 2048 bytes gives 25; the callback fires only when this integer
                        // percentage changes.
                        val progress = ((currentDownloaded * 100) / totalBytes).toInt()
                        if (progress != lastProgress) {
                            lastProgress = progress
                            notifyProgress(currentDownloaded, totalBytes, progress)
                        }
                    } else {
                        // With an unknown size every chunk produces a callback with total -1 and
                        // percentage -1.
                        notifyProgress(currentDownloaded, -1L, -1)
                    }
                }
                
                randomAccessFile.close()
                inputStream.close()
                
                // A break for pause or cancel has already notified the listener, so only a normal
                // end of stream reaches the completion check.
                if (!isCancelled.get() && !isPaused.get()) {
                    // 下载完成
                    if (targetFile.exists() && targetFile.length() > 0) {
                        TAG.logInfoFor("下载完成: ${targetFile.absolutePath}, 大小: ${targetFile.length()}")
                        notifyCompleted(targetFile)
                    } else {
                        notifyFailed("下载的文件为空或不存在", null)
                    }
                }
            } catch (e: IOException) {
                randomAccessFile.close()
                inputStream.close()
                if (isCancelled.get()) {
                    notifyCancelled()
                } else if (isPaused.get()) {
                    notifyPaused(downloadedBytes.get())
                } else {
                    TAG.logErrorThrowableFor("IO错误: ${e.message}", e)
                    notifyFailed("网络异常", e)
                }
            }
        } catch (e: Exception) {
            // Covers failures before the copy, such as execute throwing because pause or cancel
            // aborted the call while it was connecting.
            if (isCancelled.get()) {
                notifyCancelled()
            } else if (isPaused.get()) {
                notifyPaused(downloadedBytes.get())
            } else {
                TAG.logErrorThrowableFor("下载异常: ${e.message}", e)
                notifyFailed("下载异常: ${e.message}", e)
            }
        }
    }
    
    /**
     * 请求文件总大小
     */
    private suspend fun requestContentLength(): Long = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder()
                .url(url)
                .head()
                .build()
            val call = okHttpClient.newCall(request)
            val response = call.execute()
            // Any exception gives -1, which the caller treats as an unknown size and therefore
            // never skips the download.
            response.body?.contentLength() ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }
    
    /**
     * 暂停下载
     */
    fun pause() {
        // The flag is set before the call is aborted, so the handler that catches the resulting
        // exception already sees it.
        isPaused.set(true)
        call?.cancel()
    }
    
    /**
     * 恢复下载
     */
    fun resume() {
        // Only clears the flag; continuing needs another startDownload, which resumes from the
        // current file length.
        isPaused.set(false)
    }
    
    /**
     * 取消下载
     */
    fun cancel() {
        // Set before aborting the call for the same reason as in pause.
        isCancelled.set(true)
        call?.cancel()
    }
    
    /**
     * 通知下载完成
     */
    private fun notifyCompleted(file: File) {
        // Every notify method runs on the IO dispatcher thread that runs startDownload and does
        // nothing when listener is null.
        listener?.onCompleted(taskId, file)
    }
    
    /**
     * 通知下载失败
     */
    private fun notifyFailed(error: String, throwable: Throwable?) {
        listener?.onFailed(taskId, error, throwable)
    }
    
    /**
     * 通知下载进度
     */
    private fun notifyProgress(downloaded: Long, total: Long, percentage: Int) {
        listener?.onProgress(taskId, downloaded, total, percentage)
    }
    
    /**
     * 通知暂停
     */
    private fun notifyPaused(downloaded: Long) {
        listener?.onPaused(taskId, downloaded)
    }
    
    /**
     * 通知取消
     */
    private fun notifyCancelled() {
        listener?.onCancelled(taskId)
    }
    
    /**
     * 通知总大小
     */
    private fun notifyTotalBytes(totalBytes: Long) {
        listener?.onTotalBytes(taskId, totalBytes)
    }
}
