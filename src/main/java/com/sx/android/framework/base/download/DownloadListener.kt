/*
 * Every method is either an empty default or a forward, so an implementation overrides only the
 * names it wants. Overriding an earlier link without calling super cuts off the later ones. For
 * example, a custom onCompleted means onDownloadComplete and onComplete are no longer reached.
 */
package com.sx.android.framework.base.download

import java.io.File

/**
 * 下载回调，全部有默认实现，按需覆写。
 *
 * [DownloadTask] 调用 onCompleted/onFailed/onProgress/onPaused/onCancelled/onTotalBytes；
 * 完成、失败、进度的默认实现依次转给 onDownloadComplete → onComplete、
 * onDownloadFailed → onError、onDownloadProgress，覆写其中任一名字都能收到。
 */
interface DownloadListener {

    fun onCompleted(taskId: String, file: File) {
        onDownloadComplete(taskId, file)
    }

    fun onFailed(taskId: String, error: String, throwable: Throwable?) {
        onDownloadFailed(taskId, error, throwable)
    }

    /**
     * Progress stops at onDownloadProgress; unlike completion and failure, it has no third name.
     */
    fun onProgress(taskId: String, downloaded: Long, total: Long, progress: Int) {
        onDownloadProgress(taskId, downloaded, total, progress)
    }

    /**
     * Pause, cancel and total-bytes callbacks do not forward and do nothing unless overridden.
     */
    fun onPaused(taskId: String, downloaded: Long) {}

    fun onCancelled(taskId: String) {}

    fun onTotalBytes(taskId: String, totalBytes: Long) {}

    fun onDownloadComplete(taskId: String, file: File) {
        onComplete(taskId, file)
    }

    fun onDownloadFailed(taskId: String, error: String, throwable: Throwable?) {
        onError(taskId, error, throwable)
    }

    fun onDownloadProgress(taskId: String, downloaded: Long, total: Long, progress: Int) {}

    fun onComplete(taskId: String, file: File) {}

    fun onError(taskId: String, error: String, throwable: Throwable?) {}
}
