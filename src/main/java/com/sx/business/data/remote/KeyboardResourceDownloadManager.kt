/*
 * Downloads the keyboard resource zip on the IO dispatcher into the local data source's download
 * directory. It streams the body into a temporary file and swaps that file in for the previous zip
 * only after the whole body has been read. Progress goes to the caller's callback as a whole
 * percent. A non-success HTTP status or a missing body throws IOException to the suspending
 * caller.
 */
package com.sx.business.data.remote

import android.content.Context
import com.sx.business.data.local.KeyboardResourceLocalDataSource
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 键盘资源下载管理器
 * 负责把键盘资源压缩包下载到本地下载目录（keyboard_resources.zip），并反馈下载进度
 */
class KeyboardResourceDownloadManager @Inject constructor(
    private val context: Context,
    private val localDataSource: KeyboardResourceLocalDataSource
) {

    /**
     * Each manager instance builds its own client with OkHttp's default settings.
     */
    private val httpClient = OkHttpClient.Builder().build()

    /**
     * 下载资源文件
     * @param url 下载地址
     * @param onProgress 进度回调函数（0-100）
     */
    suspend fun fetchResourceFile(url: String, onProgress: (Int) -> Unit) {
        withContext(Dispatchers.IO) {
            val downloadDir = localDataSource.getDownloadDir()
            downloadDir.mkdirs()
            val targetFile = File(downloadDir, ZIP_NAME)
            // Writing to a separate .tmp file means a download that throws partway leaves the
            // previous zip in place.
            val tempFile = File(downloadDir, "$ZIP_NAME.tmp")

            val request = Request.Builder()
                .url(url)
                .build()

            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // The status check comes before any file is written, so a failed response
                    // leaves both files untouched.
                    throw IOException("HTTP ${response.code}: ${response.message}")
                }
                val body = response.body ?: throw IOException("Empty body")
                // contentLength is -1 when the server sends no length. Progress updates are then
                // skipped while streaming, and only the final 100 is reported.
                val fileSize = body.contentLength()
                var downloadedBytes = 0L

                body.byteStream().use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            downloadedBytes += bytesRead
                            if (fileSize > 0) {
                                // The multiply happens in Long before the division. For example,
                                // 4,096 of 10,000 bytes gives 409,600 / 10,000 = 40 after integer
                                // division.
                                onProgress((downloadedBytes * 100 / fileSize).toInt())
                            }
                        }
                    }
                }
            }

            // 下载完成，替换旧文件
            targetFile.delete()
            tempFile.renameTo(targetFile)
            // Runs after the swap, so a caller seeing 100 follows the full stream. An unknown
            // length also reaches 100 here.
            onProgress(100)
        }
    }

    companion object {
        private const val ZIP_NAME = "keyboard_resources.zip"
    }
}
