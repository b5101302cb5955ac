/*
 * Lets the upload module reach the Application and the current Activity through one UploadContext
 * that the host installs. Until setUploadContext is called, both getters return null.
 */
package com.sx.framework.kotlin.multiplatform

import android.app.Activity
import android.app.Application

/**
 * Android上传上下文提供者
 *
 * 用于提供Application和Activity上下文给上传模块
 */
object UploadContextProvider {

    interface UploadContext {
        fun getApplication(): Application
        fun getCurrentActivity(): Activity?
    }

    private var uploadContext: UploadContext? = null

    fun getApplication(): Application? {
        return uploadContext?.getApplication()
    }

    fun getCurrentActivity(): Activity? {
        return uploadContext?.getCurrentActivity()
    }

    /**
     * A later call replaces the earlier context.
     */
    fun setUploadContext(context: UploadContext) {
        uploadContext = context
    }
}
