/*
 * Reports the app version: the name is a fixed literal, while the code comes from the generated
 * BuildConfig.
 */
package com.sx.android.framework.base.global

import com.sx.android.configs.BuildConfig

object AppVersion {

    /**
     * 版本名称，标准的全量包版本
     */
    fun getVersionName(): String = "2.0.0"

    /**
     * 版本号
     */
    fun getVersionCode(): Int = BuildConfig.VERSION_CODE
}
