/*
 * Narrows DownloadListener's start callback to the URL and content length, dropping the user
 * agent, content disposition and mime type; subclasses implement handleDownloadStart plus any
 * DownloadListener members still left abstract.
 */
package com.sx.android.framework.core.webview.download

/**
 * 简化的下载监听抽象类
 * 仅暴露 onDownloadStart 回调，进度/完成/失败见下：
 *  [onDownloadProgress], [onDownloadComplete], [onDownloadFailed]。
 */
abstract class SimpleDownloadListener : DownloadListener {
    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        handleDownloadStart(url, contentLength)
    }

    abstract fun handleDownloadStart(url: String, contentLength: Long)
}
