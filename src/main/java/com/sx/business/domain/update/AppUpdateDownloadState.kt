/*
 * States of an update download; only Error carries data, its message, and the rest are singletons.
 */
package com.sx.business.domain.update

sealed class AppUpdateDownloadState {
    object Idle : AppUpdateDownloadState()
    object Downloading : AppUpdateDownloadState()
    object Completed : AppUpdateDownloadState()
    data class Error(val message: String) : AppUpdateDownloadState()
}
