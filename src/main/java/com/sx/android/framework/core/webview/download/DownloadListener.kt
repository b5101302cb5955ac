/*
 * Callbacks for a download's start, its progress, and its end with either a local URI or a failure
 * message. Every method has to be implemented.
 */
package com.sx.android.framework.core.webview.download

/**
 * 下载监听
 */
interface DownloadListener {
    fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    )

    fun onDownloadProgress(uri: String?, progress: Int, downloaded: Long, total: Long)

    fun onDownloadComplete(uri: String?, localUri: String)

    fun onDownloadFailed(url: String?, message: String)
}
