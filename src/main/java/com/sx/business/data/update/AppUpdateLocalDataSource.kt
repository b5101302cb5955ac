/*
 * Keeps the state of a downloaded app update on the device. SharedPreferences hold the last
 * download URL, the download progress and the completion time, and two folders under the app's
 * internal files directory hold APK files. The APK lookups go by the ".apk" file name suffix only.
 * Nothing here creates the folders, so a missing folder reads as "no APK". getLocalAppInfo builds
 * on hasDownloadedApk, so its answer depends on the downloads folder alone, not on the saved
 * progress or time.
 */
package com.sx.business.data.update

import android.content.Context
import android.content.SharedPreferences
import com.sx.business.domain.update.LocalAppInfo
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import java.io.File

/**
 * 应用更新本地数据源实现类
 *
 */
class AppUpdateLocalDataSource {

    /**
     * The context and the preferences are read once, when the object is built, so
     * AppContext.context must already be set by then.
     */
    private val context = AppContext.context
    private val prefs: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    //项目的根目录
    private val filesDir = context.filesDir
    //下载目录根目录
    private val downloadDir = File(filesDir, "downloads")
    //更新下载目录根目录
    private val tempDir = File(filesDir, "temp")

    companion object {
        private const val PREF_NAME = "update_app_prefs"
        private const val KEY_LAST_DOWNLOAD_TIME = "last_download_time"
        private const val KEY_DOWNLOAD_PROGRESS = "download_progress"
        private const val KEY_LAST_DOWNLOAD_URL = "last_download_url"
    }


    fun clearDownloadUrl() {
        // apply() writes to disk in the background; a read through the same prefs object right
        // after still sees the new value.
        prefs.edit().apply { remove(KEY_LAST_DOWNLOAD_URL); apply() }
    }

    fun getDownloadDir(): File {
        return downloadDir
    }

    fun saveDownloadUrl(url: String) {
        prefs.edit().apply { putString(KEY_LAST_DOWNLOAD_URL, url); apply() }
    }

    fun getLastDownloadUrl(): String? {
        return prefs.getString(KEY_LAST_DOWNLOAD_URL, null)
    }

    fun getTempDir(): File {
        return tempDir
    }

    /**
     * Returns the first ".apk" entry that listFiles gives. That order is not defined, so with
     * several APKs the match is arbitrary. Returns null when the folder does not exist or holds no
     * APK.
     */
    fun findTempApk(): File? {
        return tempDir.listFiles()?.find { it.name.endsWith(".apk") }
    }

    fun findDownloadedApk(): File? {
        return downloadDir.listFiles()?.find { it.name.endsWith(".apk") }
    }

    fun getLocalAppInfo(): LocalAppInfo {
        return LocalAppInfo(hasDownloadedApk())
    }


    fun saveDownloadProgress(progress: Int) {
        prefs.edit().apply { putInt(KEY_DOWNLOAD_PROGRESS, progress); apply() }
    }

    fun markDownloadComplete() {
        // The timestamp and progress 100 go in one edit, so they are stored together or not at
        // all.
        prefs.edit().apply { putLong(KEY_LAST_DOWNLOAD_TIME, System.currentTimeMillis()); putInt(KEY_DOWNLOAD_PROGRESS, 100); apply() }
    }

    fun hasDownloadedApk(): Boolean {
        // listFiles returns null when the folder is missing, and the elvis operator turns that
        // into false.
        return downloadDir.listFiles()?.any { it.name.endsWith(".apk") } ?: false
    }
}
