/*
 * Holds one ShareContext supplied by the host app and forwards Application and current-Activity
 * lookups to it. Until setShareContext is called, both getters return null, and a later call
 * replaces the earlier context.
 */
package com.sx.framework.kotlin.multiplatform.share

import android.app.Activity
import android.app.Application

/**
 * =====================================
 * Android分享上下文提供者
 *
 * 用于提供Application和Activity上下文给分享模块
 * =====================================
 */
object ShareContextProvider {

    interface ShareContext {
        fun getApplication(): Application
        fun getCurrentActivity(): Activity?
    }

    /**
     * Stays null until setShareContext runs, which is why getApplication returns a nullable
     * Application even though the interface's method does not.
     */
    private var shareContext: ShareContext? = null

    /**
     * 获取Application实例
     */
    fun getApplication(): Application? {
        return shareContext?.getApplication()
    }

    /**
     * 获取当前Activity实例
     */
    fun getCurrentActivity(): Activity? {
        return shareContext?.getCurrentActivity()
    }

    /**
     * 设置分享上下文
     */
    fun setShareContext(context: ShareContext) {
        shareContext = context
    }
}
