package com.sx.android.framework.core.album

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.sx.android.framework.core.album.cache.AlbumCacheManager
import com.sx.android.framework.core.album.downloadandsave.AlbumDownloadAndSaveManager
import com.sx.android.framework.core.album.model.AlbumInfo
import com.sx.android.framework.core.album.model.AlbumType
import com.sx.android.framework.core.album.model.PictureItem
import com.sx.android.framework.core.album.observer.AlbumObserverManager
import com.sx.android.framework.core.album.query.AlbumQueryManager
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.android.framework.core.album.save.AlbumSaveManager
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 相册管理器
 * 作为模块的入口点，提供保存、查询、监听等功能
 */
object AlbumManager {

    private const val TAG = "AlbumManager"

    /**
     * 保存图片到相册
     * @param context 上下文
     * @param bitmap 图片Bitmap
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param mimeType MIME类型
     * @param callback 回调
     */
    fun saveImage(
        context: Context,
        bitmap: Bitmap,
        displayName: String? = null,
        albumName: String? = null,
        mimeType: String = "image/jpeg",
        callback: AlbumSaveCallback? = null
    ) {
        // Fire-and-forget: the call returns before saving starts, and each call makes a fresh IO
        // scope that nothing here keeps or cancels. Results reach the caller only through
        // callback, so a null callback gives no sign of success or failure.
        CoroutineScope(Dispatchers.IO).launch {
            // A new AlbumSaveManager per call, so concurrent saves share no manager instance.
            val saveManager = AlbumSaveManager(context)
            saveManager.saveImage(bitmap, displayName, albumName, mimeType, callback)
        }
    }

    /**
     * 保存图片文件到相册
     * @param context 上下文
     * @param file 图片文件
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param callback 回调
     */
    fun saveImage(
        context: Context,
        file: File,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ) {
        // Same pattern as the Bitmap overload: this returns at once and reports only through
        // callback.
        CoroutineScope(Dispatchers.IO).launch {
            val saveManager = AlbumSaveManager(context)
            saveManager.saveImageFile(file, displayName, albumName, callback)
        }
    }

    /**
     * 保存图片URI到相册
     * @param context 上下文
     * @param uri 源图片URI
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param callback 回调
     */
    fun saveImage(
        context: Context,
        uri: Uri,
        displayName: String,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ) {
        // Unlike the File and path overloads, displayName is required here and has no default.
        CoroutineScope(Dispatchers.IO).launch {
            val saveManager = AlbumSaveManager(context)
            saveManager.saveImageUri(uri, displayName, albumName, callback)
        }
    }

    /**
     * 保存视频文件到相册
     * @param context 上下文
     * @param file 视频文件
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param callback 回调
     */
    fun saveVideo(
        context: Context,
        file: File,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val saveManager = AlbumSaveManager(context)
            saveManager.saveVideoFile(file, displayName, albumName, callback)
        }
    }

    /**
     * 保存视频URI到相册
     * @param context 上下文
     * @param uri 源视频URI
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param callback 回调
     */
    fun saveVideo(
        context: Context,
        uri: Uri,
        displayName: String,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ) {
        // displayName is required here too, unlike the File and path video overloads.
        CoroutineScope(Dispatchers.IO).launch {
            val saveManager = AlbumSaveManager(context)
            saveManager.saveVideoUri(uri, displayName, albumName, callback)
        }
    }

    /**
     * 保存图片路径到相册
     * @param context 上下文
     * @param path 源文件路径（本地路径）
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param callback 回调
     */
    fun saveImage(
        context: Context,
        path: String,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ) {
        // path is a local file path, not a URI string. A String argument always picks this
        // overload, never the Uri one.
        CoroutineScope(Dispatchers.IO).launch {
            val saveManager = AlbumSaveManager(context)
            saveManager.saveImageFromPath(path, displayName, albumName, callback)
        }
    }

    /**
     * 保存视频路径到相册
     * @param context 上下文
     * @param path 源文件路径（本地路径）
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param callback 回调
     */
    fun saveVideo(
        context: Context,
        path: String,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val saveManager = AlbumSaveManager(context)
            saveManager.saveVideoFromPath(path, displayName, albumName, callback)
        }
    }

    /**
     * Runs the query on the caller's thread. Unlike the save methods, there is no dispatcher
     * switch here, so the caller picks the thread.
     */
    fun getAllAlbumInfos(context: Context): List<AlbumInfo> {
        return AlbumQueryManager.getAlbumInfos(context)
    }

    /**
     * Synchronous like getAllAlbumInfos, with the result returned directly rather than through a
     * callback.
     */
    fun getPicturesByAlbumType(context: Context, albumType: AlbumType): List<PictureItem> {
        return AlbumQueryManager.getPictures(context, albumType)
    }

    /**
     * 获取截屏文件夹中的所有图片
     */
    fun getScreenshotPictures(context: Context): List<PictureItem> {
        // 从截图相册获取图片
        return getPicturesByAlbumType(context, AlbumType.SCREENSHOTS)
    }


    /**
     * Pair each register with unregisterMediaObserver; both only forward to AlbumObserverManager.
     */
    fun registerMediaObserver(context: Context) {
        AlbumObserverManager.register(context)
    }

    fun unregisterMediaObserver(context: Context) {
        AlbumObserverManager.unregister(context)
    }

    /**
     * 下载并保存图片到相册
     * @param context 上下文
     * @param url 图片URL
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param onDownloadProgress 下载进度回调
     * @param onSaveComplete 保存成功回调，返回Uri
     * @param onError 错误回调
     */
    fun downloadAndSaveImage(
        context: Context,
        url: String,
        displayName: String? = null,
        albumName: String? = null,
        onDownloadProgress: ((Int) -> Unit)? = null,
        onSaveComplete: ((Uri) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        // Download and save run inside this detached IO job. Progress, completion and errors
        // arrive only through the three lambdas, and any that are null are simply not reported.
        CoroutineScope(Dispatchers.IO).launch {
            val downloadManager = AlbumDownloadAndSaveManager(context)
            downloadManager.downloadAndSaveImage(url, displayName, albumName, onDownloadProgress, onSaveComplete, onError)
        }
    }

    /**
     * 下载并保存视频到相册
     * @param context 上下文
     * @param url 视频URL
     * @param displayName 显示名称
     * @param albumName 相册名称
     * @param onDownloadProgress 下载进度回调
     * @param onSaveComplete 保存成功回调，返回Uri
     * @param onError 错误回调
     */
    fun downloadAndSaveVideo(
        context: Context,
        url: String,
        displayName: String? = null,
        albumName: String? = null,
        onDownloadProgress: ((Int) -> Unit)? = null,
        onSaveComplete: ((Uri) -> Unit)? = null,
        onError: ((String) -> Unit)? = null
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val downloadManager = AlbumDownloadAndSaveManager(context)
            downloadManager.downloadAndSaveVideo(url, displayName, albumName, onDownloadProgress, onSaveComplete, onError)
        }
    }

    /**
     * 清除所有缓存
     */
    fun clearAllCache() {
        // Clears only what AlbumCacheManager holds; saved media and observers are not touched.
        AlbumCacheManager.clearCache()
        Log.d(TAG, "AlbumManager: All cache cleared")
    }
}
