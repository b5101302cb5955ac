package com.sx.aikeyboard.communication

import com.sx.framework.kotlin.multiplatform.core.global.AppContext

/**
 * The Android side of the shared code's native event bus. The events the shared code dispatches
 * (log-out, Apple login, settings and network notices) have no native handler on Android, so they
 * answer null; the one value it reads by name, "appVersion", is the installed version name.
 */
class AndroidNativeEventBus : INativeEventBus {

    override fun <T> getNativeValue(key: String): T? = callNative(key, emptyMap<String, Any>())

    @Suppress("UNCHECKED_CAST")
    override fun <T> callNative(funcName: String, args: Map<String, Any>): T? = when (funcName) {
        "appVersion" -> AppContext.context.let {
            it.packageManager.getPackageInfo(it.packageName, 0).versionName as T?
        }
        else -> null
    }
}
