/*
 * Receives server error codes from GlobalErrorHandlingManager once register has been called, and
 * turns each known code into a reaction the user sees. onErrorCode logs the code, passes the URL
 * through shouldHandle, then sends the code to one handler. Update codes open the app update
 * screen unless the URL is the popup check. Recharge codes show a toast and navigate to the
 * recharge screen. Login and ban codes log the user out and open the login screen. Failure codes
 * show the server memo as a toast, or a fallback text. Unknown codes do nothing, and unregister
 * stops delivery.
 */
package com.sx.aikeyboard.error

import com.sx.aikeyboard.global.AppLifecycleManager
import com.sx.aikeyboard.multiplatform.navigateToAppUpdate
import com.sx.aikeyboard.multiplatform.navigateToLogin
import com.sx.aikeyboard.navigation.AppNavigator
import com.sx.aikeyboard.navigation.Screens
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.base.net.BaseResponse
import com.sx.multiplatform.data.remote.plugins.ErrorCodeHandlingListener
import com.sx.multiplatform.data.remote.plugins.GlobalErrorHandlingManager
import unnamed.showShortToast

object ComposeErrorCodeHandler : ErrorCodeHandlingListener {
    private const val TAG = "ComposeErrorCodeHandler"
    
    const val CHECK_UPDATE: String = "700" // 跳转去更新

    const val APP_UPDATE_REQUIRED: String = "701" // APP需要更新

    const val RECHARGE_REDIRECT: String = "600" // 提示体验次数已用完,跳转充值页

    const val RECHARGE_POPUP: String = "601" // 提示体验次数已用完,跳转充值页

    const val USER_BANNED: String = "513" // 封号信息，退出登录

    const val USER_NOT_LOGIN: String = "512" // 返回登录界面,用的2个一样

    const val FAIL: String = "501" // 提示用户msg内容

    const val SYSTEM_ERROR: String = "500" // 系统繁忙(提示用户msg内容)

    const val REQUEST_SIGN_ERROR: String = "402" //请求签名错误

    const val REQUEST_PARAMETER_ERROR: String = "401" //请求参数错误

    /**
     * 判断是否应该处理该请求的错误码
     */
    fun shouldHandle(url: String): Boolean {
        // Accepts every URL, so the check in onErrorCode never returns early.
        return true
    }

    override fun onErrorCode(code: String, response: BaseResponse<*>?, url: String) {
        Log.d(TAG, "onErrorCodeEvent: $code, $response, $url")

        // 检查是否应该处理该请求的错误
        if (!shouldHandle(url)) {
            return
        }

        // Codes are compared as exact strings, so a value like "0700" matches no branch and is
        // ignored.
        when (code) {
            CHECK_UPDATE, APP_UPDATE_REQUIRED -> handleUpdateCheck(url)
            RECHARGE_REDIRECT -> handleRechargeRedirect()
            RECHARGE_POPUP -> handleRechargePopup(response)
            USER_NOT_LOGIN, USER_BANNED -> handleUserNotLogin()
            FAIL -> handleFailure(response)
            SYSTEM_ERROR -> handleSystemError(response)
            // Both parameter and signature errors show one fixed toast and never read the response
            // memo.
            REQUEST_PARAMETER_ERROR, REQUEST_SIGN_ERROR -> showParameterError()
        }
    }

    /**
     * 处理更新检查
     * 如果是 /api/base/popup/check 请求，则不跳转应用更新页面
     */
    fun handleUpdateCheck(url: String) {
        // 排除 /api/base/popup/check 请求，不跳转应用更新页面
        if (url.contains("api/base/popup/check")) {
            return
        }
        navigateToAppUpdate()
    }

    fun handleRechargePopup(response: BaseResponse<*>?) {
        showShortToast("体验次数已用完")
        AppNavigator.navigate(Screens.RECHARGE)
    }

    fun handleRechargeRedirect() {
        showShortToast("体验次数已用完")
        AppNavigator.navigate(Screens.RECHARGE)
    }

    fun showParameterError() {
        showShortToast("请求参数/签名错误，请稍后重试")
    }

    fun handleFailure(response: BaseResponse<*>?) {
        // Example: a 501 with a null memo, or a null response, shows the fallback text instead.
        val memo = response?.memo ?: "请求失败，请稍后重试"
        showShortToast(memo)
    }

    fun handleSystemError(response: BaseResponse<*>?) {
        val memo = response?.memo ?: "系统繁忙，请稍后重试"
        showShortToast(memo)
    }

    fun handleUserNotLogin() {
        // 清除登录信息
        showShortToast("请先登录")
        // Clears the session through AppLifecycleManager before the login screen is opened.
        AppLifecycleManager.onLogout()
        navigateToLogin(true)
    }

    fun register() {
        // No codes reach onErrorCode until this runs; calling it twice depends on how addListener
        // treats duplicates.
        GlobalErrorHandlingManager.addListener(this)
    }

    fun unregister() {
        GlobalErrorHandlingManager.removeListener(this)
    }
}
