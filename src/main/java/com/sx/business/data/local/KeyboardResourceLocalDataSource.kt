/*
 * Holds the file locations and SharedPreferences values used to download and install keyboard
 * resources. Directories are resolved once at construction and created in init, so the getters
 * return fixed paths. The download URL, time and progress live in one private preferences file and
 * are written asynchronously with apply. getResourceInfo combines these values with a live check
 * of the rime directory.
 */
package com.sx.business.data.local

import android.content.Context
import android.content.SharedPreferences
import com.sx.business.data.model.KeyboardResourceInfo
import java.io.File
import javax.inject.Inject

/**
 * 键盘资源本地数据源
 * 负责键盘资源文件的本地存储和管理
 */
class KeyboardResourceLocalDataSource @Inject constructor(
    private val context: Context
) {
    
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREF_NAME, Context.MODE_PRIVATE
    )
    
    private val filesDir: File = context.filesDir
    /**
     * getExternalFilesDir returns null when shared storage is unavailable, so this field and
     * rimeDir are nullable and checked at each use.
     */
    private val externalFilesDir: File? = context.getExternalFilesDir("")
    
    // 键盘资源目录
    private val rimeDir: File? = context.getExternalFilesDir("rime")
    private val downloadDir: File = File(filesDir, "downloads")
    private val tempDir: File = File(filesDir, "temp")
    
    companion object {
        private const val PREF_NAME = "keyboard_resource_prefs"
        private const val KEY_LAST_DOWNLOAD_URL = "last_download_url"
        private const val KEY_LAST_DOWNLOAD_TIME = "last_download_time"
        private const val KEY_DOWNLOAD_PROGRESS = "download_progress"
    }
    
    /**
     * Runs once per instance; mkdirs does nothing for folders that already exist, and its result
     * is ignored.
     */
    init {
        // 确保目录存在
        rimeDir?.mkdirs()
        downloadDir.mkdirs()
        tempDir.mkdirs()
    }
    
    /**
     * 获取已保存的下载URL
     */
    fun getLastDownloadUrl(): String? {
        return prefs.getString(KEY_LAST_DOWNLOAD_URL, null)
    }
    
    /**
     * 保存下载URL
     */
    fun setLastDownloadUrl(url: String) {
        val editor = prefs.edit()
        editor.putString(KEY_LAST_DOWNLOAD_URL, url)
        editor.apply()
    }
    
    /**
     * 获取rime目录
     */
    fun getRimeDir(): File? = rimeDir
    
    /**
     * 获取下载目录
     */
    fun getDownloadDir(): File = downloadDir
    
    /**
     * 获取临时目录
     */
    fun getTempDir(): File = tempDir
    
    /**
     * 检查键盘资源是否存在
     */
    fun hasRimeFiles(): Boolean {
        // True only if rimeDir is non-null, exists and lists at least one entry; a null listing
        // counts as absent.
        return rimeDir != null && rimeDir.exists() && (rimeDir.listFiles()?.isNotEmpty() ?: false)
    }
    
    /**
     * 获取资源信息
     */
    fun getResourceInfo(): KeyboardResourceInfo {
        return KeyboardResourceInfo(
            lastDownloadUrl = getLastDownloadUrl(),
            lastDownloadTime = prefs.getLong(KEY_LAST_DOWNLOAD_TIME, 0L),
            isDownloaded = hasRimeFiles(),
            downloadProgress = prefs.getInt(KEY_DOWNLOAD_PROGRESS, 0)
        )
    }
    
    /**
     * 更新下载进度
     */
    fun setDownloadProgress(progress: Int) {
        // The value is stored without a range check; markDownloadComplete sets it to 100.
        val editor = prefs.edit()
        editor.putInt(KEY_DOWNLOAD_PROGRESS, progress)
        editor.apply()
    }
    
    /**
     * 标记下载完成
     */
    fun markDownloadComplete() {
        val editor = prefs.edit()
        // Time and progress are saved in one edit, so both are applied together.
        editor.putLong(KEY_LAST_DOWNLOAD_TIME, System.currentTimeMillis())
        editor.putInt(KEY_DOWNLOAD_PROGRESS, 100)
        editor.apply()
    }
    
    /**
     * 清空rime目录
     */
    fun clearRimeDirectories() {
        // 清空外部file目录
        try {
            // Each deletion has its own catch, so a failure in one does not stop the others.
            // Directories are not recreated here; extractRimeResources calls mkdirs before
            // writing.
            if (externalFilesDir != null && externalFilesDir.exists()) {
                externalFilesDir.deleteRecursively()
            }
        } catch (e: Exception) {
            // 忽略错误，不中断流程
        }
        try {
            if (rimeDir?.exists() == true) {
                rimeDir.deleteRecursively()
            }
        } catch (e: Exception) {
            // 忽略错误，不中断流程
        }
        try {
            // Deletes the directory that contains rime as well, removing anything stored beside
            // it.
            if (rimeDir != null && rimeDir.parentFile != null && rimeDir.parentFile.exists()) {
                rimeDir.parentFile.deleteRecursively()
            }
        } catch (e: Exception) {
            // 忽略错误，不中断流程
        }
    }
    
    /**
     * 清空临时目录
     */
    fun clearTempDir() {
        // Deletes only direct children; File.delete does not recurse, so a non-empty subdirectory
        // is left in place.
        tempDir.listFiles()?.forEach { it.delete() }
    }
}
