/*
 * Saves bitmaps, image and video files, and content URIs into the shared media collections, with
 * every public save going through insertAndWrite. insertAndWrite inserts a row and streams bytes
 * through a writer passed in by the caller. It deletes the row if writing throws or returns false,
 * clears the pending flag on Android 10+ only after success, and returns the new Uri or null.
 */
package com.sx.android.framework.core.album.save

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.net.URLConnection

/**
 * MediaStore 写入工具
 * Android 10 及以上按 RELATIVE_PATH 写入并用 IS_PENDING 标记写入中；以下版本写到公共目录的绝对路径
 */
object MediaStoreHelper {

    /**
     * 相册目录（相对外部存储根目录），如 "Pictures/相册名"
     */
    fun getAlbumDirectory(albumName: String?): String {
        // Example: "Trip" gives "Pictures/Trip"; null or "" gives just "Pictures".
        return if (albumName.isNullOrEmpty()) {
            Environment.DIRECTORY_PICTURES
        } else {
            "${Environment.DIRECTORY_PICTURES}/$albumName"
        }
    }

    /**
     * 保存 Bitmap，成功返回新条目的 Uri
     */
    fun saveBitmap(
        contentResolver: ContentResolver,
        bitmap: Bitmap,
        displayName: String,
        mimeType: String,
        albumDirectory: String
    ): Uri? {
        // Only png and webp get their own formats. Any other mime type is compressed as JPEG,
        // while the row still records the mime type passed in.
        val format = when (mimeType) {
            "image/png" -> Bitmap.CompressFormat.PNG
            "image/webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        return insertAndWrite(
            contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            displayName, mimeType, albumDirectory
        ) { out -> bitmap.compress(format, 100, out) }
    }

    fun saveImageFromUri(
        contentResolver: ContentResolver,
        sourceUri: Uri,
        displayName: String,
        albumDirectory: String
    ): Uri? {
        // The source's reported type is used first, then a guess from displayName, then
        // image/jpeg.
        val mimeType = contentResolver.getType(sourceUri) ?: guessMimeType(displayName, "image/jpeg")
        // If openInputStream returns null, copy returns false, so the row inserted for this save
        // is deleted.
        return insertAndWrite(
            contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            displayName, mimeType, albumDirectory
        ) { out -> copy(contentResolver.openInputStream(sourceUri), out) }
    }

    fun saveImageFile(
        contentResolver: ContentResolver,
        sourceFile: File,
        displayName: String,
        albumDirectory: String
    ): Uri? {
        // The mime type is guessed from the source file's name, not from displayName.
        return insertAndWrite(
            contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            displayName, guessMimeType(sourceFile.name, "image/jpeg"), albumDirectory
        ) { out -> copy(sourceFile.inputStream(), out) }
    }

    fun saveVideoFromUri(
        contentResolver: ContentResolver,
        sourceUri: Uri,
        displayName: String,
        albumDirectory: String
    ): Uri? {
        // Same lookup order as for images, with video/mp4 as the last fallback.
        val mimeType = contentResolver.getType(sourceUri) ?: guessMimeType(displayName, "video/mp4")
        return insertAndWrite(
            contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            displayName, mimeType, albumDirectory
        ) { out -> copy(contentResolver.openInputStream(sourceUri), out) }
    }

    fun saveVideoFile(
        contentResolver: ContentResolver,
        sourceFile: File,
        displayName: String,
        albumDirectory: String
    ): Uri? {
        return insertAndWrite(
            contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            displayName, guessMimeType(sourceFile.name, "video/mp4"), albumDirectory
        ) { out -> copy(sourceFile.inputStream(), out) }
    }

    /**
     * 通知媒体库该条目已变化
     */
    fun refreshMediaStore(contentResolver: ContentResolver, uri: Uri) {
        // A null observer argument notifies every observer registered on uri. That includes
        // AlbumObserverManager's observer when uri lies under the image collection it watches.
        contentResolver.notifyChange(uri, null)
    }

    private fun insertAndWrite(
        contentResolver: ContentResolver,
        collection: Uri,
        displayName: String,
        mimeType: String,
        albumDirectory: String,
        write: (OutputStream) -> Boolean
    ): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            // RELATIVE_PATH and IS_PENDING exist from API 29. IS_PENDING = 1 hides the item from
            // other apps until it is cleared below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, albumDirectory)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStorageDirectory(), albumDirectory)
                // Before API 29 the target is given as an absolute DATA path, so its directory is
                // created first.
                dir.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.MediaColumns.DATA, File(dir, displayName).absolutePath)
            }
        }
        // A failed insert returns null before any bytes are written.
        val uri = contentResolver.insert(collection, values) ?: return null
        val written = try {
            // use closes the output after write returns; a null stream or any exception counts as
            // not written.
            contentResolver.openOutputStream(uri)?.use { write(it) } ?: false
        } catch (e: Exception) {
            false
        }
        if (!written) {
            // The inserted row is removed, so a failed save leaves no empty or pending entry
            // behind.
            contentResolver.delete(uri, null, null)
            return null
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Clearing IS_PENDING publishes the finished item; this runs only after a successful
            // write.
            val done = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
            contentResolver.update(uri, done, null, null)
        }
        return uri
    }

    private fun copy(input: InputStream?, out: OutputStream): Boolean {
        if (input == null) return false
        // The input is closed after copying, while the output is closed by the caller's use block.
        // A copy exception reaches insertAndWrite's catch.
        input.use { it.copyTo(out) }
        return true
    }

    private fun guessMimeType(name: String, default: String): String {
        // The guess works from the extension: "a.png" gives image/png, and an unknown or missing
        // extension gives null and so the default.
        return URLConnection.guessContentTypeFromName(name) ?: default
    }
}
