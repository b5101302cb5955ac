/*
 * Downloads a remote image or video to a local file through AlbumDownloadManager, then passes that
 * file to AlbumSaveManager to add it to the device album. Both suspend methods switch to
 * Dispatchers.IO and follow the same order: download, stop if no file came back, save with a
 * callback that deletes the local file and then forwards the result, and finally check the
 * returned Uri. Progress, the saved Uri and error text reach the caller only through the optional
 * lambdas. Exceptions thrown inside the try block are turned into an error string instead of being
 * thrown to the caller.
 */
package com.sx.android.framework.core.album.downloadandsave

import android.content.Context
import android.net.Uri
import com.sx.android.framework.core.album.download.AlbumDownloadCallback
import com.sx.android.framework.core.album.download.AlbumDownloadManager
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.android.framework.core.album.save.AlbumSaveManager
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 统一的下载和保存管理器
 *
 * 整合下载和保存功能，提供简化的API
 *
 * @param context Context
 * @property downloadManager AlbumDownloadManager
 * @property saveManager AlbumSaveManager
 */
class AlbumDownloadAndSaveManager(context: Context) {

    /**
     * Log tag shared by every message from both methods.
     */
    private val TAG = "AlbumDownloadAndSaveManager"
    /**
     * Both managers are built once per instance from the same context and are reused by the image
     * and video paths.
     */
    private val downloadManager = AlbumDownloadManager(context)
    private val saveManager = AlbumSaveManager(context)

    /**
     * 下载并保存图片
     *
     * @param url 图片URL
     * @param displayName 显示名称（可选）
     * @param albumName 相册名称（可选）
     * @param onDownloadProgress 下载进度回调
     * @param onSaveComplete 保存完成回调
     * @param onError 错误回调
     */
    suspend fun downloadAndSaveImage(
        url: String,
        displayName: String? = null,
        albumName: String? = null,
        onDownloadProgress: ((Int) -> Unit)? = null,
        onSaveComplete: ((Uri) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ): Unit = withContext(Dispatchers.IO) {
        // Any Exception from the download or save step lands in the catch below and becomes an
        // onError message.
        try {
            Log.debug(TAG, "Starting download and save image from: $url")

            // 1. 下载文件
            var downloadedFile: File? = null
            // The rest of the method uses the File returned here; the callback only relays
            // progress and errors to the caller.
            val file = downloadManager.download(url, object : AlbumDownloadCallback {
                override fun onDownloadProgress(progress: Int) {
                    onDownloadProgress?.invoke(progress)
                }

                override fun onDownloadComplete(file: File) {
                    downloadedFile = file
                }

                // Forwarded with its own prefix; the null check below reports separately, so the
                // two messages do not depend on each other.
                override fun onDownloadError(error: String) {
                    onError?.invoke("Download failed: $error")
                }
            })

            // A null result ends the method before any save is attempted, so nothing is written to
            // the album.
            if (file == null) {
                onError?.invoke("Download failed: file is null")
                return@withContext
            }
            downloadedFile = file

            // 2. 保存到相册
            // 使用内部变量来避免在回调中捕获可变引用
            val uri = saveManager.saveImageFile(
                file,
                displayName,
                albumName,
                object : AlbumSaveCallback {
                    // The local file is removed before the caller hears of success, so by the time
                    // onSaveComplete runs only the album copy should remain.
                    override fun onSaveComplete(uri: Uri) {
                        // 在成功回调中删除临时文件
                        try {
                            if (file.exists()) {
                                file.delete()
                                Log.debug(TAG, "Temporary file deleted: ${file.absolutePath}")
                            }
                        } catch (e: Exception) {
                            // A failed delete is only logged at verbose level and does not stop
                            // the success callback below.
                            Log.verbose(TAG, "Failed to delete temporary file: ${e.message}")
                        }

                        onSaveComplete?.invoke(uri)
                    }

                    // Cleanup also runs on failure, so a rejected save does not leave the
                    // downloaded file on disk unless the delete fails.
                    override fun onSaveError(error: String) {
                        // 在错误回调中也要清理文件
                        try {
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            Log.verbose(TAG, "Failed to delete temporary file: ${e.message}")
                        }

                        onError?.invoke("Save failed: $error")
                    }
                }
            )

            // Checked apart from onSaveError, so a null Uri is reported even when the save
            // callback never fired.
            if (uri == null) {
                onError?.invoke("Save failed: uri is null")
            }

        } catch (e: Exception) {
            // If e.message is null, the text reads "Download and save failed: null".
            val errorMsg = "Download and save failed: ${e.message}"
            Log.warn(TAG, errorMsg, e)
            onError?.invoke(errorMsg)
        }
    }

    /**
     * 下载并保存视频
     *
     * @param url 视频URL
     * @param displayName 显示名称（可选）
     * @param albumName 相册名称（可选）
     * @param onDownloadProgress 下载进度回调
     * @param onSaveComplete 保存完成回调
     * @param onError 错误回调
     */
    suspend fun downloadAndSaveVideo(
        url: String,
        displayName: String? = null,
        albumName: String? = null,
        onDownloadProgress: ((Int) -> Unit)? = null,
        onSaveComplete: ((Uri) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ): Unit = withContext(Dispatchers.IO) {
        // Same steps as the image path; the only difference below is that saveVideoFile stores the
        // file as a video.
        try {
            Log.debug(TAG, "Starting download and save video from: $url")

            // 1. 下载文件
            var downloadedFile: File? = null
            // As in the image path, the returned File drives the save step, and the callback only
            // relays progress and errors.
            val file = downloadManager.download(url, object : AlbumDownloadCallback {
                override fun onDownloadProgress(progress: Int) {
                    onDownloadProgress?.invoke(progress)
                }

                override fun onDownloadComplete(file: File) {
                    downloadedFile = file
                }

                override fun onDownloadError(error: String) {
                    onError?.invoke("Download failed: $error")
                }
            })

            if (file == null) {
                onError?.invoke("Download failed: file is null")
                return@withContext
            }
            downloadedFile = file

            // 2. 保存到相册
            // 使用内部变量来避免在回调中捕获可变引用
            val uri = saveManager.saveVideoFile(
                file,
                displayName,
                albumName,
                object : AlbumSaveCallback {
                    // The temp file is deleted first, and a failed delete is only logged, so
                    // onSaveComplete still receives the Uri.
                    override fun onSaveComplete(uri: Uri) {
                        // 在成功回调中删除临时文件
                        try {
                            if (file.exists()) {
                                file.delete()
                                Log.debug(TAG, "Temporary file deleted: ${file.absolutePath}")
                            }
                        } catch (e: Exception) {
                            Log.verbose(TAG, "Failed to delete temporary file: ${e.message}")
                        }

                        onSaveComplete?.invoke(uri)
                    }

                    // The download is removed on a failed video save as well, and then the error
                    // is forwarded with a "Save failed" prefix.
                    override fun onSaveError(error: String) {
                        // 在错误回调中也要清理文件
                        try {
                            if (file.exists()) {
                                file.delete()
                            }
                        } catch (e: Exception) {
                            Log.verbose(TAG, "Failed to delete temporary file: ${e.message}")
                        }

                        onError?.invoke("Save failed: $error")
                    }
                }
            )

            // A null Uri produces its own message here, whether or not onSaveError was called.
            if (uri == null) {
                onError?.invoke("Save failed: uri is null")
            }

        } catch (e: Exception) {
            val errorMsg = "Download and save failed: ${e.message}"
            Log.warn(TAG, errorMsg, e)
            onError?.invoke(errorMsg)
        }
    }
}
