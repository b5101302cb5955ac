package com.sx.android.framework.core.album.model

import android.net.Uri
import android.provider.DocumentsContract
import java.io.File

/**
 * 图片项数据模型
 */
data class PictureItem(
    val file: File,
    val name: String = file.name,
    val path: String = file.absolutePath,
    val size: Long = file.length(),
    val lastModified: Long = file.lastModified(),
    val uri: Uri? = null
) {
    /**
     * 去重键：跨数据源比较同一张图片。
     * 媒体文档 URI 优先用 DocumentsContract.getDocumentId 提取图片 ID，
     * 其次用 content URI 的 lastPathSegment，最后降级到原始 URI / 路径。
     */
    fun dedupKey(): String {
        // Any exception, such as getDocumentId rejecting a malformed URI, falls back to the path
        // key instead of failing deduplication.
        return try {
            val u = uri
            if (u != null) {
                // 媒体文档的 document ID 形如 "image:<id>"，取出 id 部分
                if (u.authority == "com.android.providers.media.documents") {
                    val docId = DocumentsContract.getDocumentId(u)
                    val parts = docId.split(":")
                    if (parts.size == 2 && parts[0].equals("image", ignoreCase = true)) {
                        // Both branches emit the same "ms-image:" prefix, so a picker document
                        // "image:42" and a media content URI ending in 42 produce the same key
                        // "ms-image:42".
                        return "ms-image:${parts[1]}"
                    }
                }
                // 媒体 content URI 以 lastPathSegment 作为 id
                if (u.scheme == "content" && u.authority?.contains("media") == true) {
                    val segment = u.lastPathSegment
                    if (!segment.isNullOrEmpty()) return "ms-image:$segment"
                }
                "uri:$u"
            } else {
                "path:$path"
            }
        } catch (e: Exception) {
            "path:$path"
        }
    }

    /**
     * 获取用于显示的 URI
     * 优先使用 content URI，否则使用 file URI
     */
    fun getDisplayUri(): Uri {
        return uri ?: Uri.fromFile(file)
    }

    /**
     * 判断图片是否可以被访问
     * - 如果有 URI，视为可以访问
     * - 如果文件路径存在且可读，也可以访问
     */
    fun isAccessible(): Boolean {
        return try {
            // 有 URI 即视为可访问
            if (uri != null) {
                return true
            }
            // 检查文件路径是否可读
            file.exists() && file.canRead()
        } catch (e: Exception) {
            // An exception from exists or canRead, such as a SecurityException, counts as not
            // accessible.
            false
        }
    }
}
