/*
 * Reports build flags and resolves the base URL on every read rather than caching it.
 */
package com.sx.framework.kotlin.multiplatform.core.global

import com.sx.android.configs.AppUrls
import com.sx.android.configs.BuildConfig

/**
 * 运行环境：dev/debug 判断取自 BuildConfig；baseUrl 取系统属性 app.baseUrl，未设置时为当前包名的生产地址。
 */
object AppEnv {

    fun isDev(): Boolean = BuildConfig.ENV == "dev"

    fun isDebug(): Boolean = BuildConfig.DEBUG

    fun isDevOrDebug(): Boolean = isDev() || isDebug()

    val baseUrl: String
        /**
         * The fallback reads AppContext.applicationContext, so it needs AppContext.init to have
         * run first. When the property is set, no context is touched.
         */
        @JvmName("baseUrl") get() = System.getProperty("app.baseUrl") ?: AppUrls.run {
            setDefaultPackageFromContext(AppContext.applicationContext)
            getProdUrl()
        }

    fun getBaseUrl(): String = baseUrl
}
