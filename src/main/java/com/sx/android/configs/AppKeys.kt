/*
 * Looks up configuration strings through a native call that takes a package name and a key, and
 * loads the native library the first time the object is used. setDefaultPackage or
 * setDefaultPackageFromContext must store a package name before getString or any lazy property is
 * read; otherwise IllegalStateException is thrown. Each lazy property fetches its value once
 * through getString on first access and keeps it, so changing the default package later does not
 * change a property that has already been read. The OrDefault variants wrap the lookups and return
 * the caller's fallback on any Exception.
 */
package com.sx.android.configs

import android.content.Context

object AppKeys {
    /**
     * An empty value means unset: getString checks for emptiness, so setting an empty string also
     * counts as unset.
     */
    private var defaultPackageName: String = ""

    /**
     * Runs once when the object is first touched, before any property or method body, so the
     * library is loaded before nativeGet can be called.
     */
    init {
        // 确保 native-lib-keys.so 会被加载
        NativeLibKeys.loadLibrary("native-lib-keys")
    }

    private fun nativeGet(packageName: String, key: String): String = NativeLibKeys.nativeGet(packageName, key)

    // Bugly app id
    val buglyAppId: String by lazy { getString("bugly_app_id") }

    val networkKey: String by lazy { getString("network_key") }

    val appId: String by lazy { getString("app_id") }

    val umengAppKey: String by lazy { getString("umeng_app_key") }

    val wechatAppId: String by lazy { getString("wechat_app_id") }

    val wechatAppSecret: String by lazy { getString("wechat_app_secret") }

    val oneClickLoginSecret: String by lazy { getString("one_click_login_secret") }

    val dingtalkDevRobotUrl: String by lazy { getString("dingtalk_dev_robot_url") }

    val dingtalkProdRobotUrl: String by lazy { getString("dingtalk_prod_robot_url") }


    /**
     * 从指定包名获取字符串
     */
    fun getStringFromPackage(packageName: String, key: String): String {
        return nativeGet(packageName, key)
    }

    /**
     * 使用默认包名获取字符串（默认包名为空时抛出异常）
     */
    fun getString(key: String): String {
        val packageName = if (defaultPackageName.isNotEmpty()) {
            defaultPackageName
        } else {
            throw IllegalStateException("No default package set. Call setDefaultPackage() first or use get(packageName, key).")
        }
        return getStringFromPackage(packageName, key)
    }

    /**
     * 设置默认包名，用于 get(key) 方法
     */
    fun setDefaultPackageFromContext(context: Context) {
        defaultPackageName = context.packageName
    }

    fun setDefaultPackage(packageName: String) {
        defaultPackageName = packageName
    }

    /**
     * 尝试获取值，如果失败则返回默认值
     */
    fun getStringOrDefault(key: String, defaultValue: String): String {
        return try {
            getString(key)
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * 从指定包获取值，失败则返回默认值
     */
    fun getStringFromPackageOrDefault(packageName: String, key: String, defaultValue: String): String {
        return try {
            getStringFromPackage(packageName, key)
        } catch (e: Exception) {
            defaultValue
        }
    }
}
