/*
 * Picks the app's private cache or files directory and optionally appends a subpath. A null or
 * empty customPath returns the base directory itself.
 */
package com.sx.android.framework.base.download

import android.content.Context
import java.io.File

/**
 * 下载文件保存位置：应用内部缓存目录或文件目录，可再加一段相对路径
 */
enum class DownloadPathType {
    /** context.cacheDir */
    INTERNAL_CACHE,

    /** context.filesDir */
    INTERNAL_FILES;

    fun resolveDirectory(context: Context, customPath: String?): File {
        val base = when (this) {
            INTERNAL_CACHE -> context.cacheDir
            INTERNAL_FILES -> context.filesDir
        }
        // Only a File path is built; the directory is not created on disk here.
        return if (customPath.isNullOrEmpty()) base else File(base, customPath)
    }
}
