/*
 * Holds one selectable picture as a file plus an optional content uri. Its name, path, size and
 * timestamp default from the file when the item is created. displayUri, isAccessible and dedupKey
 * all prefer the uri when one is present and fall back to the file otherwise. dedupKey gives a
 * string that lets the same media-store image, reached through different uri forms, be treated as
 * one entry.
 */
package com.sx.aikeyboard.ai.feature.reply.album

import android.net.Uri
import android.provider.DocumentsContract
import java.io.File

/**
 * 图片项
 */
data class PictureItem(
    val file: File,
    val name: String = file.name,
    val path: String = file.absolutePath,
    val size: Long = file.length(),
    val lastModified: Long = file.lastModified(),
    val uri: Uri? = null  // 媒体库图片的 URI（如果是从 MediaStore 加载的）
) {
    /**
     * 获取用于显示的 URI（如果有 uri 则使用 uri，否则使用 Uri.fromFile(file)）
     */
    val displayUri: Uri
        get() = uri ?: Uri.fromFile(file)
    
    /**
     * 检查图片是否可访问（有 uri，或文件存在且可读）
     * @return true 如果图片可以访问，false 如果文件不可读且不是媒体库图片
     */
    fun isAccessible(): Boolean {
        return try {
            // 如果是媒体库图片（有 uri），视为可访问
            if (uri != null) {
                // Any non-null uri counts as accessible without checking that it resolves.
                return true
            }
            // 否则检查文件是否存在且可读
            file.exists() && file.canRead()
        } catch (e: Exception) {
            // A thrown exception, such as a security check failing inside exists or canRead, is
            // reported as not accessible.
            false
        }
    }
    
    /**
     * 生成用于去重的稳定标识：
     * 优先使用 MediaStore 数值 id（不同方式取出的 URI 也能折叠到同一个 id），
     * 其次用通用 URI 字符串，最后退回文件绝对路径。
     */
    fun dedupKey(): String {
        return try {
            val u = uri
            if (u != null) {
                // 媒体库形态：content://media/... 或 documents 形式
                if (u.authority == "com.android.providers.media.documents") {
                    val docId = DocumentsContract.getDocumentId(u)
                    // For example, document id "image:42" becomes "ms-image:42". An id like
                    // "video:7" fails the prefix check and falls to the next rule, which this
                    // authority also passes.
                    val parts = docId.split(":")
                    if (parts.size == 2 && parts[0].startsWith("image", ignoreCase = true)) {
                        return "ms-image:${parts[1]}"
                    }
                }
                if (u.scheme == "content" && u.authority?.contains("media") == true) {
                    val id = u.lastPathSegment
                    if (!id.isNullOrEmpty()) return "ms-image:$id"
                }
                "uri:$u"
            } else {
                "path:$path"
            }
        } catch (e: Exception) {
            "path:$path"
        }
    }
}
