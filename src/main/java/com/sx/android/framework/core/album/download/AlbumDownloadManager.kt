/*
 * Downloads a URL with OkHttp on the IO dispatcher and streams the body into a new file in the
 * app's cache directory. The file extension comes from the URL path first, then from the
 * Content-Type header, and falls back to "mp4". Progress, completion and errors go to an optional
 * callback. The method returns the written file, or null on any failure, and each failure path
 * also calls onDownloadError.
 */
package com.sx.android.framework.core.album.download

import android.content.Context
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 专辑下载管理器
 * 负责下载图片到私有缓存目录
 */
class AlbumDownloadManager(
    private val context: Context,
    private val httpClient: OkHttpClient = OkHttpClient.Builder().build()
) {

    private val TAG = "AlbumDownloadManager"

    /**
     * 下载文件到私有缓存目录
     * @param url 文件URL
     * @param callback 下载回调
     * @return 下载的文件，如果失败则返回null
     */
    suspend fun download(
        url: String,
        callback: AlbumDownloadCallback? = null
    ): File? = withContext(Dispatchers.IO) {
        try {
            // 创建HTTP请求
            val request = Request.Builder()
                .url(url)
                .build()

            // 执行请求
            val response = httpClient.newCall(request).execute()
            // A non-2xx status closes the response and reports its code and message without
            // creating a file.
            if (!response.isSuccessful) {
                val error = "HTTP ${response.code}: ${response.message}"
                Log.infoMessage(TAG, "Download failed: $error")
                response.close()
                callback?.onDownloadError(error)
                return@withContext null
            }

            // 获取响应体
            val responseBody = response.body
            // OkHttp gives -1 when the length is unknown and a null body gives 0, so in both cases
            // the check below skips progress reports.
            val contentLength = responseBody?.contentLength() ?: 0L
            
            // 获取Content-Type以确定文件扩展名
            val contentType = response.header("Content-Type")
            val fileExtension = extensionFromUrl(url) ?: extensionFromMimeType(contentType) ?: "mp4"
            
            Log.debug(TAG, "Download file extension: $fileExtension, Content-Type: $contentType, URL: $url")
            
            // 创建临时文件（使用私有缓存目录）
            val tempFile = File(context.cacheDir, "album_download_${System.currentTimeMillis()}.$fileExtension")

            // 写入文件
            response.body?.let { body ->
                val input = body.byteStream()
                val output = FileOutputStream(tempFile)

                try {
                    val buffer = ByteArray(8 * 1024) // 8KB buffer
                    var bytesRead: Int
                    var totalBytesRead: Long = 0

                    // read returns -1 at end of stream, which ends the loop.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        output.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 报告下载进度
                        if (contentLength > 0) {
                            // Multiplying before dividing keeps integer precision: 4,096 of 16,384
                            // bytes gives 409,600 / 16,384 = 25. The same percentage can be
                            // reported for several chunks in a row.
                            val progress = ((totalBytesRead * 100) / contentLength).toInt()
                            callback?.onDownloadProgress(progress)
                        }
                    }

                    output.close()
                    input.close()

                    // 检查文件是否存在且不为空
                    if (tempFile.exists() && tempFile.length() > 0) {
                        Log.debug(TAG, "Download completed: ${tempFile.absolutePath}, size: ${tempFile.length()}")
                        callback?.onDownloadComplete(tempFile)
                        return@withContext tempFile
                    } else {
                        val error = "Downloaded file is empty or not exists"
                        Log.infoMessage(TAG, error)
                        callback?.onDownloadError(error)
                        tempFile.delete()
                        return@withContext null
                    }

                } catch (e: IOException) {
                    // On a read or write error, both streams are closed and the partial file is
                    // removed before reporting.
                    output.close()
                    input.close()
                    tempFile.delete()
                    val error = "IO error during download: ${e.message}"
                    Log.error(TAG, error, e)
                    callback?.onDownloadError(error)
                    return@withContext null
                }
            } ?: run {
                // This branch is taken when the response has no body at all.
                val error = "Response body is null"
                response.close()
                Log.infoMessage(TAG, error)
                callback?.onDownloadError(error)
                return@withContext null
            }

        } catch (e: Exception) {
            // This catches errors from the request builder (a malformed URL), from execute
            // (network failure) and from opening the output file.
            val error = "Download failed: ${e.message}"
            Log.error(TAG, error, e)
            callback?.onDownloadError(error)
            return@withContext null
        }
    }

    /**
     * 根据MIME类型获取文件扩展名
     */
    private fun extensionFromMimeType(mimeType: String?): String? {
        // A missing header yields null, so the caller falls back to "mp4".
        if (mimeType == null) return null
        
        // startsWith lets "image/jpeg; charset=x" still match. Specific types must come before the
        // generic "video/" and "image/" prefixes, so "video/ogg" maps to "mp4" and "image/svg+xml"
        // maps to "jpg".
        return when {
            // 图片类型
            mimeType.startsWith("image/jpeg") -> "jpg"
            mimeType.startsWith("image/png") -> "png"
            mimeType.startsWith("image/gif") -> "gif"
            mimeType.startsWith("image/bmp") -> "bmp"
            mimeType.startsWith("image/webp") -> "webp"
            // 视频类型
            mimeType.startsWith("video/mp4") -> "mp4"
            mimeType.startsWith("video/3gpp") -> "3gp"
            mimeType.startsWith("video/x-matroska") -> "mkv"
            mimeType.startsWith("video/x-msvideo") -> "avi"
            mimeType.startsWith("video/quicktime") -> "mov"
            mimeType.startsWith("video/webm") -> "webm"
            mimeType.startsWith("video/") -> "mp4"
            // 默认图片类型
            mimeType.startsWith("image/") -> "jpg"
            else -> null
        }
    }

    /**
     * 从URL提取文件扩展名
     */
    private fun extensionFromUrl(url: String): String? {
        return try {
            val path = URL(url).path
            val dotIndex = path.lastIndexOf('.')
            // The dot must sit after the last slash and must not be the final character. So
            // "/v1.2/file" and "/file." both give null.
            if (dotIndex > path.lastIndexOf('/') && dotIndex < path.length - 1) {
                path.substring(dotIndex + 1).lowercase().takeIf { it.isNotEmpty() }
            } else null
        } catch (e: Exception) {
            // An unparseable URL gives null here, so the MIME type or the default is used instead.
            null
        }
    }
}
