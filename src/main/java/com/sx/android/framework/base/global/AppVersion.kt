package com.sx.android.framework.base.global

import com.sx.android.configs.BuildConfig

object AppVersion {

    /**
     * 版本名称，标准的全量包版本
     */
    val versionName: String
        get() = "2.0.0"

    /**
     * 版本号
     */
    val versionCode: Int
        get() = BuildConfig.VERSION_CODE
}
