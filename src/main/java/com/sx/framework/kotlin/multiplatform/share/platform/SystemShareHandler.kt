package com.sx.framework.kotlin.multiplatform.share.platform

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.util.ShareLogger
import java.io.File

/**
 * 系统分享处理器
 * 调用Android系统原生分享功能
 */
object SystemShareHandler {
    private const val TAG = "SystemShareHandler"
    private const val REQUEST_CODE_SHARE = 10001

    /**
     * 获取文件的 Uri（用于系统分享）
     */
    private fun getFileUri(context: Context, file: File): Uri? {
        // A missing or unreadable file yields null. shareFile turns that into FILE_NOT_FOUND,
        // while shareMultipleFiles never reaches this branch because it filters such files first.
        if (!file.exists() || !file.canRead()) {
            ShareLogger.error(TAG, "文件不存在或无法读取: ${file.absolutePath}")
            return null
        }
        // The authority is the package name plus ".fileProvider", so a FileProvider with exactly
        // that authority must be declared. getUriForFile throws if the file lies outside its
        // configured paths, which sends control to the catch below.
        return try {
            // 使用 FileProvider 获取 Uri
            FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileProvider",
                file
            )
        } catch (e: Exception) {
            ShareLogger.errorWithThrowable(TAG, "获取文件 Uri 失败: ${file.absolutePath}", e)
            // 备选方案：使用 file:// 协议
            try {
                // This is a fallback Uri built directly from the path. null is returned only if
                // this also throws.
                Uri.fromFile(file)
            } catch (e2: Exception) {
                ShareLogger.errorWithThrowable(TAG, "使用 file:// 也失败", e2)
                null
            }
        }
    }

    /**
     * 根据文件/Uri 获取 MIME 类型（优先使用 Uri 的 ContentResolver；无 mime 时用文件后缀，其次用 Uri 路径后缀）
     */
    private fun resolveMimeType(context: Context, uri: Uri, file: File?): String {
        // A non-null type from the ContentResolver wins over any extension guess.
        context.contentResolver.getType(uri)?.let { return it }
        // The File's extension is preferred over the Uri path and is lowercased, so "PHOTO.JPG"
        // gives "jpg" and then "image/jpeg".
        val extension = file?.extension?.lowercase()
            ?: getFileExtension(uri)
        return mimeTypeForExtension(extension)
    }

    /**
     * 根据文件扩展名返回 MIME 类型
     */
    private fun mimeTypeForExtension(extension: String?): String {
        if (extension == null) return "*/*"
        return when (extension) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            "bmp" -> "image/bmp"
            "ico" -> "image/x-icon"
            "mp4" -> "video/mp4"
            "avi" -> "video/x-msvideo"
            "mov" -> "video/quicktime"
            "wmv" -> "video/x-ms-wmv"
            "flv" -> "video/x-flv"
            "mkv" -> "video/x-matroska"
            "webm" -> "video/webm"
            "3gp" -> "video/3gpp"
            else -> "*/*"
        }
    }

    /**
     * 从 Uri 获取文件扩展名（用于无 File 时的 MIME 解析）
     */
    private fun getFileExtension(uri: Uri): String? {
        // A Uri without a path, such as an opaque one, has no extension.
        val path = uri.path ?: return null
        val lastDot = path.lastIndexOf('.')
        val lastSlash = path.lastIndexOf('/')
        // The dot must follow the last slash and must not be the final character. "/a.b/file"
        // gives null (dot 2 < slash 4), "/x/photo." gives null, and "/x/clip.MP4" gives "mp4".
        return if (lastDot > lastSlash && lastDot < path.length - 1) {
            path.substring(lastDot + 1).lowercase()
        } else {
            null
        }
    }

    /**
     * 从 Uri 列表和文件列表推导共同 MIME 类型，用于批量分享时设置 type
     */
    private fun resolveCommonMimeType(uris: List<Uri>?, files: List<File>?): String {
        val allImage =
            (uris.isNullOrEmpty() || uris.all { mimeTypeForExtension(getFileExtension(it)).startsWith("image/") }) &&
                (files.isNullOrEmpty() || files.all { mimeTypeForExtension(it.extension.lowercase()).startsWith("image/") })
        if (allImage) return "image/*"
        val allVideo =
            (uris.isNullOrEmpty() || uris.all { mimeTypeForExtension(getFileExtension(it)).startsWith("video/") }) &&
                (files.isNullOrEmpty() || files.all { mimeTypeForExtension(it.extension.lowercase()).startsWith("video/") })
        return if (allVideo) "video/*" else "*/*"
    }

    /**
     * 分享单个文件
     * @param context 上下文
     * @param file 要分享的文件
     * @param uri 要分享的URI（不为null时优先于file）
     * @param mimeType 文件类型（可选）
     * @param text 分享文本（可选）
     * @param callback 回调
     */
    fun shareFile(
        context: Context,
        file: File? = null,
        uri: Uri? = null,
        mimeType: String? = null,
        text: String? = null,
        callback: ShareCallback? = null
    ) {
        ShareLogger.debug(TAG, "shareFile called: file=${file?.absolutePath}, uri=$uri, mimeType=$mimeType")
        try {
            // At least one source is required. When both are given, uri takes precedence.
            if (file == null && uri == null) {
                callback?.onFailure(
                    SharePlatform.SYSTEM,
                    ShareError.PARAMETER_ERROR,
                    "文件或 Uri 不能同时为空"
                )
                return
            }

            // 获取文件 Uri
            val fileUri = uri ?: getFileUri(context, file!!)
            if (fileUri == null) {
                callback?.onFailure(
                    SharePlatform.SYSTEM,
                    ShareError.FILE_NOT_FOUND,
                    "无法获取文件 Uri"
                )
                return
            }

            val resolvedMimeType = mimeType ?: resolveMimeType(context, fileUri, file)

            // 创建分享 Intent
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = resolvedMimeType
                putExtra(Intent.EXTRA_STREAM, fileUri)
                // Putting the Uri in ClipData lets FLAG_GRANT_READ_URI_PERMISSION cover it for the
                // receiving app. The ClipData label reuses the text or the default "分享".
                clipData = ClipData.newUri(
                    context.contentResolver,
                    text ?: "分享",
                    fileUri
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                text?.let { putExtra(Intent.EXTRA_TEXT, it) }
            }

            // 通知回调：分享开始（启动系统分享界面）
            callback?.onStart(SharePlatform.SYSTEM)

            val chooser = Intent.createChooser(intent, text ?: "分享")
            // The chooser carries the read grant as well. NEW_TASK lets a non-Activity context
            // start it.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)

            // 系统分享 Intent 无结果回调，报告“分享已启动”
            callback?.onSuccess(SharePlatform.SYSTEM, "分享已启动")
        } catch (e: Exception) {
            ShareLogger.errorWithThrowable(TAG, "分享失败", e)
            callback?.onFailure(SharePlatform.SYSTEM, ShareError.SHARE_FAILED, "分享异常: ${e.message}", e)
        }
    }

    /**
     * 分享图片
     */
    fun shareImage(
        context: Context,
        file: File? = null,
        uri: Uri? = null,
        text: String? = null,
        callback: ShareCallback? = null
    ) {
        shareFile(context, file, uri, "image/*", text, callback)
    }

    /**
     * 分享多张图片
     */
    fun shareImages(
        context: Context,
        files: List<File>? = null,
        uris: List<Uri>? = null,
        text: String? = null,
        callback: ShareCallback? = null
    ) {
        shareMultipleFiles(context, files, uris, "image/*", text, callback)
    }

    /**
     * 分享视频
     */
    fun shareVideo(
        context: Context,
        file: File? = null,
        uri: Uri? = null,
        text: String? = null,
        callback: ShareCallback? = null
    ) {
        shareFile(context, file, uri, "video/*", text, callback)
    }

    /**
     * 分享多个视频
     */
    fun shareVideos(
        context: Context,
        files: List<File>? = null,
        uris: List<Uri>? = null,
        text: String? = null,
        callback: ShareCallback? = null
    ) {
        shareMultipleFiles(context, files, uris, "video/*", text, callback)
    }

    /**
     * 分享多个文件
     * @param context 上下文
     * @param files 文件列表
     * @param uris URI列表
     * @param mimeType 文件类型（可选，默认根据文件类型自动判断）
     * @param text 分享文本（可选）
     * @param callback 回调
     */
    fun shareMultipleFiles(
        context: Context,
        files: List<File>? = null,
        uris: List<Uri>? = null,
        mimeType: String? = null,
        text: String? = null,
        callback: ShareCallback? = null
    ) {
        ShareLogger.debug(TAG, "shareMultipleFiles called: files=${files?.size}, uris=${uris?.size}, mimeType=$mimeType")
        try {
            // The call fails only when both lists are null or empty. One non-empty list is enough.
            if (files.isNullOrEmpty() && uris.isNullOrEmpty()) {
                callback?.onFailure(
                    SharePlatform.SYSTEM,
                    ShareError.PARAMETER_ERROR,
                    "文件列表或 Uri 列表不能同时为空"
                )
                return
            }

            // 获取所有 Uri
            val allUris = mutableListOf<Uri>()
            // Caller-supplied Uris come first, so the first ClipData item is the first supplied
            // Uri when any exist.
            uris?.forEach { uri ->
                uri?.let { allUris.add(it) }
            }
            // Missing or unreadable files are dropped without any report. With three files, one of
            // them missing, two are shared and onSuccess follows.
            files?.forEach { file ->
                if (file.exists() && file.canRead()) {
                    getFileUri(context, file)?.let { allUri ->
                        allUris.add(allUri)
                    }
                }
            }

            // Failure is reported only when every supplied entry was dropped.
            if (allUris.isEmpty()) {
                callback?.onFailure(
                    SharePlatform.SYSTEM,
                    ShareError.FILE_NOT_FOUND,
                    "没有可分享的文件"
                )
                return
            }

            // files still includes the entries dropped above, so their extensions also count
            // toward the common type.
            val resolvedMimeType = mimeType ?: resolveCommonMimeType(allUris, files)

            // 创建分享 Intent
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                type = resolvedMimeType
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(allUris))
                if (allUris.isNotEmpty()) {
                    val primary = allUris[0]
                    // The first Uri creates the ClipData and the others are appended as items, so
                    // the read grant reaches every shared Uri. With three Uris, items 1 and 2 are
                    // added by the loop.
                    val clipData = ClipData.newUri(
                        context.contentResolver,
                        text ?: "分享",
                        primary
                    )
                    for (i in 1 until allUris.size) {
                        clipData.addItem(ClipData.Item(allUris[i]))
                    }
                    this.clipData = clipData
                }
                text?.let { putExtra(Intent.EXTRA_TEXT, it) }
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            callback?.onStart(SharePlatform.SYSTEM)

            val chooser = Intent.createChooser(intent, text ?: "分享")
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)

            // As in shareFile, this success means the chooser was launched, not that the share
            // finished.
            callback?.onSuccess(SharePlatform.SYSTEM, "分享已启动")
        } catch (e: Exception) {
            ShareLogger.errorWithThrowable(TAG, "分享失败", e)
            callback?.onFailure(SharePlatform.SYSTEM, ShareError.SHARE_FAILED, "分享异常: ${e.message}", e)
        }
    }
}
