/*
 * Supplies the base URL, user agent, app key and platform name that shared networking code uses to
 * build its requests.
 */
package com.sx.aikeyboard.multiplatform.delegates

import android.os.Build
import com.sx.android.configs.AppKeys
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.multiplatform.base.multiplatform.delegates.INetworksDelegate
import java.util.Locale

/**
 * 网络代理实现 (Android)
 */
class NetworksDelegateImpl : INetworksDelegate {

    override fun getBaseUrl(): String {
        // Appends a slash so relative request paths resolve under the base, e.g. "host/api"
        // becomes "host/api/".
        return "${AppEnv.getBaseUrl()}/"
    }

    override fun getUserAgent(): String {
        // Locale.CHINA fixes how %d is formatted regardless of the device locale, e.g. "Acme, X1,
        // 14; 34".
        return String.format(
            Locale.CHINA,
            "%s, %s, %s; %d",
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.RELEASE,
            Build.VERSION.SDK_INT
        )
    }

    override fun getAppKey(): String {
        return AppKeys.networkKey
    }

    override fun getIpAddress(): String = "0.0.0.0"

    override fun getNetworkType(): String  = "wifi"

    override fun getPlatform(): String = "android"

}
