/*
 * Listens to the network error-code interceptor and turns a 701 code into an app-update prompt. It
 * acts only while an activity is displayed and skips when update info is already stored or the
 * update activity is on screen. Otherwise it decodes the response data into AppUpdateInfo, stores
 * it in AppInfoManager and navigates to the update screen. The stored info also serves as the
 * duplicate guard until AndroidAppUpdateActivity clears it.
 */
package com.sx.aikeyboard.ui.update

import android.app.Activity
import com.sx.aikeyboard.multiplatform.navigateToAppUpdate
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.business.data.remote.interceptors.ErrorCodeHandlingInterceptor
import com.sx.business.data.update.AndroidAppUpdateInfoResponse
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppLifecycle
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.update.AppUpdateInfo

/**
 * AppUpdateChecker
 * 收到错误码701时弹出升级页面的工具类
 */
object AppUpdateChecker : ErrorCodeHandlingInterceptor.ErrorCodeHandlingListener {
    private const val TAG = "AppUpdateChecker"

    /**
     * 注册监听器到拦截器
     */
    fun register() {
        // Until this runs, no error code reaches onErrorCode.
        ErrorCodeHandlingInterceptor.addListener(this)
    }

    /**
     * 处理错误码的回调方法
     * @param code 错误码
     * @param response 原始响应数据
     * @param url 请求的URL
     */
    override fun onErrorCode(code: String, response: BaseResponse<*>?, url: String) {
        Log.debug(TAG, "AppLifecycle.isForeground() -> ${AppLifecycle.hasDisplayActivity()}")
        if (AppLifecycle.hasDisplayActivity()) {
            // Every other code, and any code while no activity is displayed, is ignored.
            if (code == "701") {
                // If update info already exists, don't navigate to update screen again
                if (AppInfoManager.getAppUpdateInfo() != null) {
                    Log.debug(TAG, "Update info already exists, skipping duplicate update check")
                    return
                }
                
                // Check if current activity is already AndroidAppUpdateActivity
                val currentActivity: Activity? = AppContext.getCurrentActivity()
                if (currentActivity != null) {
                    if (currentActivity.javaClass.simpleName == "AndroidAppUpdateActivity") {
                        Log.debug(TAG, "Already in update activity, skipping navigation")
                        return
                    }
                }
                // 弹出升级页面
                val json = JsonUtil.json
                // The data payload is turned back into a string and decoded as
                // AndroidAppUpdateInfoResponse, so it must serialize to JSON matching that type.
                val bodyData = json.decodeFromString<AndroidAppUpdateInfoResponse>(response?.data.toString())
                // The update description fills both subTitle and updateContent, and isNeedUpdate
                // is always true for info set here.
                AppInfoManager.setAppUpdateInfo(AppUpdateInfo(
                    title = bodyData.updateTitle,
                    subTitle = bodyData.updateDescription,
                    updateContent = bodyData.updateDescription,
                    downloadUrl = bodyData.downloadUrl,
                    isForced = bodyData.isForced,
                    updateType = bodyData.updateType,
                    isNeedUpdate = true
                ))
                navigateToAppUpdate()
            }
        }
    }
}
