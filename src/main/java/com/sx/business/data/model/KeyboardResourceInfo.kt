package com.sx.business.data.model

/**
 * 键盘资源下载进度
 */
data class KeyboardResourceInfo(
    val lastDownloadUrl: String? = null,
    val lastDownloadTime: Long = 0L,
    val isDownloaded: Boolean = false,
    val downloadProgress:Int = 0
)
