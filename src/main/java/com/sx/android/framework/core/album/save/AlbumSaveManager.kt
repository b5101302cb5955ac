/*
 * Saves images and videos into the device's system album through MediaStoreHelper, and reports
 * each outcome both as a return value and through an optional AlbumSaveCallback. Every public
 * suspend method switches to Dispatchers.IO, resolves the album directory from albumName, and
 * hands the source (Bitmap, Uri or File) to the matching MediaStoreHelper save call. A non-null
 * Uri triggers a media-store refresh, then onSaveComplete, then a debug log. A null result or a
 * caught exception produces onSaveError and null. The path-based entry points check that the file
 * exists and then delegate to the File-based methods.
 */
package com.sx.android.framework.core.album.save

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 相册保存管理器
 * 提供图片和视频保存到系统相册的统一接口
 */
class AlbumSaveManager(
    private val context: Context
) {
    /**
     * Log tag shared by every message this class writes, so all save outcomes can be filtered
     * together.
     */
    private val TAG = "AlbumSaveManager"

    /**
     * 根据媒体类型和 MIME 类型构建文件名
     * @param mediaType 媒体类型
     * @param mimeType MIME 类型
     * @return 文件名
     */
    private fun buildFileName(mediaType: String, mimeType: String): String {
        // Only four MIME types map to their own extension; anything else, including "image/jpeg"
        // and any video or unknown type, falls back to "jpg".
        val extension = when (mimeType) {
            "image/png" -> "png"
            "image/webp" -> "webp"
            "image/gif" -> "gif"
            "image/bmp" -> "bmp"
            else -> "jpg"
        }
        // For example, ("image", "image/png") yields "image_<current millis>.png". Two calls
        // within the same millisecond with the same arguments produce identical names.
        return "${mediaType}_${System.currentTimeMillis()}.$extension"
    }

    /**
     * 保存图片到系统相册
     * 
     * @param bitmap 要保存的 Bitmap
     * @param displayName 显示名称（可选，不提供则自动生成）
     * @param albumName 相册名称（可选）
     * @param mimeType MIME 类型，默认 "image/jpeg"
     * @param callback 保存回调
     * @return 保存成功返回 Uri，失败返回 null
     */
    suspend fun saveImage(
        bitmap: Bitmap,
        displayName: String? = null,
        albumName: String? = null,
        mimeType: String = "image/jpeg",
        callback: AlbumSaveCallback? = null
    ): Uri? = withContext(Dispatchers.IO) {
        try {
            // The generated name is used only when the caller gives no displayName; a
            // caller-supplied name is passed through unchanged, without its extension being
            // checked against mimeType.
            val fileName = displayName ?: buildFileName("image", mimeType)
            // albumName may be null; MediaStoreHelper decides what directory that maps to.
            val albumDir = MediaStoreHelper.getAlbumDirectory(albumName)
            val uri = MediaStoreHelper.saveBitmap(
                contentResolver = context.contentResolver,
                bitmap = bitmap,
                displayName = fileName,
                mimeType = mimeType,
                albumDirectory = albumDir
            )

            // A null Uri means the helper failed without throwing. It is reported at info level,
            // while thrown exceptions below are reported at error level.
            if (uri != null) {
                // The refresh runs before the callback, so onSaveComplete receives a Uri whose
                // media-store entry has already been refreshed.
                MediaStoreHelper.refreshMediaStore(context.contentResolver, uri)
                callback?.onSaveComplete(uri)
                Log.debug(TAG, "Image saved successfully: $uri")
            } else {
                val error = "Failed to save image"
                callback?.onSaveError(error)
                Log.info(TAG, error)
            }

            // The same Uri handed to onSaveComplete is returned, so callers may use either the
            // callback or the return value.
            uri
        } catch (e: Exception) {
            // An exception thrown inside onSaveComplete or refreshMediaStore also lands here. In
            // that case the callback receives onSaveError after the save itself succeeded, and
            // null is returned.
            val error = "Error saving image: ${e.message}"
            callback?.onSaveError(error)
            Log.error(TAG, error, e)
            null
        }
    }

    /**
     * 保存图片文件到系统相册（从 Uri）
     * 
     * @param uri 源图片的 Uri
     * @param displayName 显示名称
     * @param albumName 相册名称（可选）
     * @param callback 保存回调
     * @return 保存成功返回目标 Uri，失败返回 null
     */
    suspend fun saveImageUri(
        uri: Uri,
        displayName: String,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ): Uri? = withContext(Dispatchers.IO) {
        // Unlike saveImage, no MIME type or generated name is involved here; displayName is
        // required and passed to the helper as given.
        try {
            val albumDir = MediaStoreHelper.getAlbumDirectory(albumName)
            val savedUri = MediaStoreHelper.saveImageFromUri(
                contentResolver = context.contentResolver,
                sourceUri = uri,
                displayName = displayName,
                albumDirectory = albumDir
            )

            // Same success/failure split as saveImage: refresh, then callback, then log for a
            // non-null Uri; onSaveError plus an info log for null.
            if (savedUri != null) {
                MediaStoreHelper.refreshMediaStore(context.contentResolver, savedUri)
                callback?.onSaveComplete(savedUri)
                Log.debug(TAG, "Image from Uri saved successfully: $savedUri")
            } else {
                val error = "Failed to save image from Uri"
                callback?.onSaveError(error)
                Log.info(TAG, error)
            }

            savedUri
        } catch (e: Exception) {
            val error = "Error saving image from Uri: ${e.message}"
            callback?.onSaveError(error)
            Log.error(TAG, error, e)
            null
        }
    }

    /**
     * 保存图片文件到系统相册（从 File）
     * 
     * @param file 源图片文件
     * @param displayName 显示名称（可选，不提供则使用源文件名）
     * @param albumName 相册名称（可选）
     * @param callback 保存回调
     * @return 保存成功返回目标 Uri，失败返回 null
     */
    suspend fun saveImageFile(
        file: File,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ): Uri? = withContext(Dispatchers.IO) {
        try {
            // Falling back to file.name keeps the source file's own extension, for example
            // "photo.png", rather than building a name from a MIME type.
            val fileName = displayName ?: file.name
            val albumDir = MediaStoreHelper.getAlbumDirectory(albumName)
            val uri = MediaStoreHelper.saveImageFile(
                contentResolver = context.contentResolver,
                sourceFile = file,
                displayName = fileName,
                albumDirectory = albumDir
            )

            // The Uri checked here is the new album entry, not the source file; the source file is
            // not modified by this method.
            if (uri != null) {
                MediaStoreHelper.refreshMediaStore(context.contentResolver, uri)
                callback?.onSaveComplete(uri)
                Log.debug(TAG, "Image file saved successfully: $uri")
            } else {
                val error = "Failed to save image file"
                callback?.onSaveError(error)
                Log.info(TAG, error)
            }

            uri
        } catch (e: Exception) {
            val error = "Error saving image file: ${e.message}"
            callback?.onSaveError(error)
            Log.error(TAG, error, e)
            null
        }
    }

    /**
     * 保存图片文件路径到系统相册
     * 
     * @param path 源图片文件路径
     * @param displayName 显示名称（可选，不提供则使用源文件名）
     * @param albumName 相册名称（可选）
     * @param callback 保存回调
     * @return 保存成功返回目标 Uri，失败返回 null
     */
    suspend fun saveImageFromPath(
        path: String,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ): Uri? = withContext(Dispatchers.IO) {
        // The existence check happens before any MediaStore work, so a missing path reports its
        // own message and skips saveImageFile entirely.
        val file = File(path)
        if (!file.exists()) {
            val error = "File does not exist: $path"
            callback?.onSaveError(error)
            Log.info(TAG, error)
            return@withContext null
        }
        // saveImageFile does its own error handling and callback calls. The callback is therefore
        // notified exactly once, either here for a missing file or inside saveImageFile.
        saveImageFile(file, displayName, albumName, callback)
    }

    /**
     * 保存视频到系统相册（从 Uri）
     * 
     * @param uri 源视频的 Uri
     * @param displayName 显示名称
     * @param albumName 相册名称（可选）
     * @param callback 保存回调
     * @return 保存成功返回目标 Uri，失败返回 null
     */
    suspend fun saveVideoUri(
        uri: Uri,
        displayName: String,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ): Uri? = withContext(Dispatchers.IO) {
        // Mirrors saveImageUri but calls the video helper. displayName is required and no name is
        // generated.
        try {
            val albumDir = MediaStoreHelper.getAlbumDirectory(albumName)
            val savedUri = MediaStoreHelper.saveVideoFromUri(
                contentResolver = context.contentResolver,
                sourceUri = uri,
                displayName = displayName,
                albumDirectory = albumDir
            )

            // On success the refresh runs before onSaveComplete, as in the image methods.
            if (savedUri != null) {
                MediaStoreHelper.refreshMediaStore(context.contentResolver, savedUri)
                callback?.onSaveComplete(savedUri)
                Log.debug(TAG, "Video from Uri saved successfully: $savedUri")
            } else {
                val error = "Failed to save video from Uri"
                callback?.onSaveError(error)
                Log.info(TAG, error)
            }

            savedUri
        } catch (e: Exception) {
            val error = "Error saving video from Uri: ${e.message}"
            callback?.onSaveError(error)
            Log.error(TAG, error, e)
            null
        }
    }

    /**
     * 保存视频文件到系统相册（从 File）
     * 
     * @param file 源视频文件
     * @param displayName 显示名称（可选，不提供则使用源文件名）
     * @param albumName 相册名称（可选）
     * @param callback 保存回调
     * @return 保存成功返回目标 Uri，失败返回 null
     */
    suspend fun saveVideoFile(
        file: File,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ): Uri? = withContext(Dispatchers.IO) {
        try {
            // A missing displayName defaults to the source file's name, for example "clip.mp4".
            val fileName = displayName ?: file.name
            val albumDir = MediaStoreHelper.getAlbumDirectory(albumName)
            val uri = MediaStoreHelper.saveVideoFile(
                contentResolver = context.contentResolver,
                sourceFile = file,
                displayName = fileName,
                albumDirectory = albumDir
            )

            // A null Uri from the video helper is reported as a failure at info level, with no
            // exception involved.
            if (uri != null) {
                MediaStoreHelper.refreshMediaStore(context.contentResolver, uri)
                callback?.onSaveComplete(uri)
                Log.debug(TAG, "Video file saved successfully: $uri")
            } else {
                val error = "Failed to save video file"
                callback?.onSaveError(error)
                Log.info(TAG, error)
            }

            uri
        } catch (e: Exception) {
            // Exceptions from the helper, refresh or onSaveComplete all end here, are logged at
            // error level, and yield null.
            val error = "Error saving video file: ${e.message}"
            callback?.onSaveError(error)
            Log.error(TAG, error, e)
            null
        }
    }

    /**
     * 保存视频文件路径到系统相册
     * 
     * @param path 源视频文件路径
     * @param displayName 显示名称（可选，不提供则使用源文件名）
     * @param albumName 相册名称（可选）
     * @param callback 保存回调
     * @return 保存成功返回目标 Uri，失败返回 null
     */
    suspend fun saveVideoFromPath(
        path: String,
        displayName: String? = null,
        albumName: String? = null,
        callback: AlbumSaveCallback? = null
    ): Uri? = withContext(Dispatchers.IO) {
        // As in saveImageFromPath, only existence is checked here; any other problem with the path
        // surfaces from saveVideoFile as an error or a null result.
        val file = File(path)
        if (!file.exists()) {
            val error = "File does not exist: $path"
            callback?.onSaveError(error)
            Log.info(TAG, error)
            return@withContext null
        }
        // The nested withContext on the same IO dispatcher runs the delegated save without a
        // further thread hop. Its result becomes this method's return value.
        saveVideoFile(file, displayName, albumName, callback)
    }
}
