/*
 * Wraps Android's system download service as one process-wide instance that enqueues web downloads
 * into the public Downloads folder and reports start, progress and final result to listeners keyed
 * by download id. register must run first: it resolves the system service and registers the
 * completion receiver, and until then startDownload returns -1. Each started download launches a
 * main-thread coroutine that polls progress. The ACTION_DOWNLOAD_COMPLETE broadcast goes through
 * dispatchDownloadStatus, which delivers the final status and drops the listener. unregister
 * cancels the shared scope, which stops every polling loop.
 */
package com.sx.android.framework.core.webview.download

import android.app.DownloadManager as AndroidDownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.URLUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Android 下载管理工具类（单例）
 *
 * 在 Application 中调用 DownloadManager.getOrCreate().register(context)，
 * 未注册时 startDownload 直接返回 -1。
 *
 */
class DownloadManager private constructor() {

    companion object {
        @Volatile
        private var instance: DownloadManager? = null

        /**
         * 获取 DownloadManager 单例实例
         */
        fun getOrCreate(): DownloadManager {
            // Double-checked locking: @Volatile lets the unsynchronized first read see a fully
            // built instance, and the second check inside the lock stops two threads from each
            // creating one.
            return instance ?: synchronized(this) {
                instance ?: DownloadManager().also { instance = it }
            }
        }
    }

    /**
     * Stays null until register; while it is null, startDownload and getDownloadProgress return -1
     * and the other methods do nothing.
     */
    private var downloadManager: AndroidDownloadManager? = null
    private var downloadReceiver: DownloadReceiver? = null
    /**
     * SupervisorJob keeps one failing polling job from cancelling the others, and Dispatchers.Main
     * runs listener callbacks on the UI thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds only downloads started with a listener; an entry is removed after a status dispatch or
     * a cancel, so it never outlives one final callback.
     */
    private val downloadListeners = mutableMapOf<Long, DownloadListener>()

    /**
     * BroadcastReceiver：下载完成
     */
    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra falls back to -1, which is ignored below.
            val id = intent?.getLongExtra(AndroidDownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: -1L
            if (id != -1L) {
                notifyDownloadComplete(id)
            }
        }
    }

    /**
     * 注册下载完成监听（在 Application.onCreate 中调用）
     */
    fun register(context: Context) {
        // The safe cast leaves the field null if the service is unavailable, which makes later
        // downloads return -1.
        downloadManager =
            context.getSystemService(Context.DOWNLOAD_SERVICE) as? AndroidDownloadManager
        downloadReceiver = DownloadReceiver()

        val filter = IntentFilter(AndroidDownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // From Android 13 a runtime-registered receiver must declare whether it is exported; older
        // versions only have the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            context.registerReceiver(downloadReceiver, filter)
        }

    }

    /**
     * 反注册（Application 销毁时可调用）
     */
    fun unregister(context: Context) {
        downloadReceiver?.let { context.unregisterReceiver(it) }
        downloadReceiver = null
        scope.cancel()
        downloadListeners.clear()
    }

    /**
     * 开始下载，并可选绑定监听
     *
     * @return DownloadManager 返回的下载 ID；如果失败返回 -1
     */
    fun startDownload(
        url: String,
        userAgent: String? = null,
        contentDisposition: String? = null,
        mimeType: String? = null,
        listener: DownloadListener? = null
    ): Long {
        // Not registered: returns -1 without calling the listener.
        val dm = downloadManager ?: return -1L
        return try {
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
            val request = AndroidDownloadManager.Request(Uri.parse(url)).apply {
                setMimeType(mimeType)
                // The system downloader makes its own HTTP request, so the WebView's cookies for
                // this URL are copied in to keep downloads that need a login working.
                CookieManager.getInstance().getCookie(url)?.let {
                    addRequestHeader("Cookie", it)
                }
                userAgent?.let { addRequestHeader("User-Agent", it) }
                setNotificationVisibility(AndroidDownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                setTitle(fileName)
                setDescription("正在下载...")
                setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                // Allows Wi-Fi or mobile data, but not roaming.
                setAllowedNetworkTypes(
                    AndroidDownloadManager.Request.NETWORK_WIFI or
                            AndroidDownloadManager.Request.NETWORK_MOBILE
                )
                setAllowedOverRoaming(false)
            }

            // The returned id is the key for the listener map, the queries and the completion
            // broadcast.
            var downloadId = dm.enqueue(request)

            // 绑定监听并回调一次开始
            listener?.let {
                downloadListeners[downloadId] = it
                // The length is passed as 0 because the size is not known at enqueue time.
                it.onDownloadStart(url, userAgent, contentDisposition, mimeType, 0)
            }

            // Runs after the listener is stored, because the polling coroutine reads it from the
            // map once and exits if it is absent.
            startProgressPolling(downloadId)
            downloadId
        } catch (e: Exception) {
            e.printStackTrace()
            // For example, Request rejects a URL that is not http or https; the listener gets the
            // message and the caller gets -1.
            listener?.onDownloadFailed(url, e.message ?: "Unknown error")
            -1L
        }
    }

    /**
     * 下载完成广播触发时，查询最终状态并回调
     */
    private fun notifyDownloadComplete(downloadId: Long) {
        dispatchDownloadStatus(downloadId)
    }

    /**
     * 外部也可以主动触发一次状态派发（例如页面重新可见时）
     */
    fun dispatchDownloadStatus(downloadId: Long) {
        // Without a stored listener nothing is queried, so a second dispatch for the same id is a
        // no-op.
        val listener = downloadListeners[downloadId] ?: return
        val dm = downloadManager ?: return

        try {
            val query = AndroidDownloadManager.Query().setFilterById(downloadId)
            val cursor = dm.query(query)

            // A pending, running or paused status gives no callback, but the finally block still
            // removes the listener.
            if (cursor.moveToFirst()) {
                val info = cursor
                val status =
                    info.getInt(info.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_STATUS))
                val uri =
                    info.getString(info.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_URI))

                when (status) {
                    AndroidDownloadManager.STATUS_SUCCESSFUL -> {
                        val localUri =
                            info.getString(info.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_LOCAL_URI))
                        // A null local URI is reported as an empty string.
                        listener.onDownloadComplete(uri, localUri ?: "")
                    }

                    AndroidDownloadManager.STATUS_FAILED -> {
                        val reason =
                            info.getInt(info.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_REASON))
                        listener.onDownloadFailed(
                            uri,
                            "Download failed with reason: $reason"
                        )
                    }
                }
            }
            cursor.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // 完成后移除监听，防止泄漏/二次回调
            downloadListeners.remove(downloadId)
        }
    }

    /**
     * 获取当前下载进度（手动查询）
     * 返回 0~100 的整数百分比；拿不到返回 -1
     */
    fun getDownloadProgress(downloadId: Long): Int {
        // Example: 2,500,000 of 10,000,000 bytes gives 25; the product is computed as a Long, so
        // large files do not overflow; an unknown total gives -1.
        val dm = downloadManager ?: return -1
        val query = AndroidDownloadManager.Query().setFilterById(downloadId)
        val cursor = dm.query(query)
        return if (cursor.moveToFirst()) {
            val downloaded =
                cursor.getLong(cursor.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            val total =
                cursor.getLong(cursor.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_TOTAL_SIZE_BYTES))
            cursor.close()
            if (total > 0) ((downloaded * 100) / total).toInt() else -1
        } else {
            cursor.close()
            -1
        }
    }

    /**
     * 取消下载
     * 可同时移除监听（避免内存泄漏）
     */
    fun cancelDownload(downloadId: Long) {
        // Polling still holds its own listener, but its loop ends once the query no longer finds
        // the removed record.
        downloadManager?.remove(downloadId)
        downloadListeners.remove(downloadId) // 避免取消后仍回调
    }

    /**
     * 每 500ms 查询一次进度并回调，直到下载成功、失败或查询不到记录
     */
    private fun startProgressPolling(downloadId: Long) {
        scope.launch {
            // The service and listener are captured once, so removing the map entry later does not
            // stop progress callbacks; only a final status or a missing row ends the loop.
            val dm = downloadManager ?: return@launch
            val listener = downloadListeners[downloadId] ?: return@launch
            try {
                while (true) {
                    val query = AndroidDownloadManager.Query().setFilterById(downloadId)
                    val cursor = dm.query(query)
                    if (!cursor.moveToFirst()) {
                        cursor.close()
                        break
                    }

                    val downloaded =
                        cursor.getLong(cursor.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val total =
                        cursor.getLong(cursor.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    val status =
                        cursor.getInt(cursor.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_STATUS))
                    val uri =
                        cursor.getString(cursor.getColumnIndexOrThrow(AndroidDownloadManager.COLUMN_URI))
                    cursor.close()

                    // Progress is reported only when the size is known; 1,024 of 4,096 bytes gives
                    // 25.
                    if (total > 0) {
                        val progress = ((downloaded * 100) / total).toInt()
                        listener.onDownloadProgress(uri, progress, downloaded, total)
                    }

                    // Pending, running and paused keep polling; the completion or failure callback
                    // itself comes from the broadcast, not from this loop.
                    if (status == AndroidDownloadManager.STATUS_SUCCESSFUL
                        || status == AndroidDownloadManager.STATUS_FAILED
                    ) {
                        break
                    }

                    delay(500)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
