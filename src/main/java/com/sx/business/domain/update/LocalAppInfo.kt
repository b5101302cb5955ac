/*
 * Local app state, where isDownloaded defaults to false when not supplied.
 */
package com.sx.business.domain.update

class LocalAppInfo(
    val isDownloaded: Boolean = false
)
