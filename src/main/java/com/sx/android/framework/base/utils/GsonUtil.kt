/*
 * Supplies one lazily created Gson that parses leniently and leaves HTML characters such as < and
 * > unescaped.
 */
package com.sx.android.framework.base.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Gson 工具类
 */
object GsonUtil {

    /**
     * 获取单例 Gson 实例（推荐使用）
     */
    val gson: Gson by lazy {
        GsonBuilder()
            .setLenient()
            .disableHtmlEscaping()
            .create()
    }
}
