/*
 * Turns error codes reported by the network error-code interceptor into feedback for the user:
 * toasts, a login redirect, recharge or VIP dialogs, an update banner, or a reset of the chat
 * target. register must run before any callback arrives, and unregister stops the callbacks. The
 * singleton itself is the listener and keeps no state per request. Each callback first drops
 * requests to the profile detail endpoint, then posts a RequestFailEvent, then picks the UI action
 * by comparing the code as a string.
 */
package unnamed

import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.events.RequestFailEvent
import com.sx.android.framework.base.ktx.showDebugToast
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.base.utils.GsonUtil
import com.sx.business.data.remote.interceptors.ErrorCodeHandlingInterceptor
import com.sx.business.domain.model.payment.ProductInfo
import com.sx.business.domain.model.payment.RechargePopup
import com.sx.business.domain.model.update.AppUpdateInfo
import com.sx.framework.kotlin.multiplatform.core.net.BaseResponse
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.global.UserCache
import com.therouter.TheRouter

/**
 * 键盘模块错误码处理器
 */
object ErrorCodeHandler : ErrorCodeHandlingInterceptor.ErrorCodeHandlingListener {
    /**
     * Tag for every log line written by this handler.
     */
    const val TAG = "KeyboardErrorCodeHandler"

    private val gson = GsonUtil.gson

    // 错误码常量定义
    const val CODE_UNAUTHORIZED = "401"
    const val CODE_PAYMENT_REQUIRED = "402"
    const val CODE_SERVER_ERROR = "500"
    const val CODE_ERROR_MESSAGE = "501"
    const val CODE_LOGIN_EXPIRED = "512"
    const val CODE_NOT_LOGGED_IN = "513"
    const val CODE_TRIAL_EXHAUSTED = "600"
    const val CODE_FREE_QUOTA_EXHAUSTED = "601"
    const val CODE_APP_UPDATE = "700"
    const val CODE_APP_FORCE_UPDATE = "701"
    const val CODE_SESSION_RESET = "10001"
    const val CODE_REQUEST_PARAM_ERROR = "100001"
    const val CODE_SIGN_ERROR = "100002"
    const val CODE_TIMEOUT = "100003"
    const val CODE_ERROR_100004 = "100004"
    const val CODE_UNKNOWN_ERROR = "100999"


    /**
     * Adds this singleton to the interceptor's listeners; unregister removes the same instance.
     */
    fun register(){
        ErrorCodeHandlingInterceptor.addListener(this)
    }

    fun unregister(){
        ErrorCodeHandlingInterceptor.removeListener(this)
    }

    /**
     * 处理错误码事件
     */
    override fun onErrorCode(code:String, response: BaseResponse<*>?, url:String) {
        // Logs before the profile check, so skipped profile detail failures still show in the log.
        Log.d(TAG, "onErrorCodeEvent: $code, $response, $url")
        // The double negation returns early only when the URL contains "/profile/detail", so those
        // failures post no event and show no UI.
        if (!isNotProfileDetail(url)) return
        // The event is posted on the calling thread before the UI work is queued, so subscribers
        // see every code, including those that fall to the empty else branch.
        RequestFailEvent(code).post()
        // Toasts, dialogs and navigation must run on the main thread, whatever thread calls this
        // method.
        launchMain {
            when (code) {
                CODE_UNAUTHORIZED,
                CODE_PAYMENT_REQUIRED -> {
                    showParamError()
                }

                CODE_SERVER_ERROR -> {
                    showServerBusy(response)
                }

                CODE_ERROR_MESSAGE -> {
                    showResponseMemo(response)
                }

                CODE_LOGIN_EXPIRED,
                CODE_NOT_LOGGED_IN -> {
                    redirectToLogin()
                }

                CODE_TRIAL_EXHAUSTED -> {
                    // The payload is turned into a string and parsed again with Gson into the
                    // typed model; when response is null the string is "null", which Gson parses
                    // to null.
                    showProductTrial(gson.fromJson(response?.data.toString(), ProductInfo::class.java),url)
                }

                CODE_FREE_QUOTA_EXHAUSTED -> {
                    showRechargePopup(gson.fromJson(response?.data.toString(), RechargePopup::class.java))
                }

                CODE_APP_UPDATE,
                CODE_APP_FORCE_UPDATE -> {
                    showAppUpdate(gson.fromJson(response?.data.toString(), AppUpdateInfo::class.java))
                }

                CODE_SESSION_RESET -> {
                    clearSession()
                }

                CODE_REQUEST_PARAM_ERROR,
                    CODE_SIGN_ERROR ,
                CODE_TIMEOUT,
                CODE_UNKNOWN_ERROR -> {
                    // These four codes share one path, and the URL decides whether the user sees a
                    // toast at all.
                    showNetworkError(url)
                }

                else -> {}
            }
        }
    }

    /**
     * A plain substring test, so a match anywhere in the path or the query counts.
     */
    private fun isNotProfileDetail(url:String)=!url.contains("/profile/detail")

    /**
     * 显示VIP充值弹框
     */
    private fun showProductTrial(info: ProductInfo?, url: String) {
        // Entertainment features get a members-only message, and every other trial gets a used-up
        // message; in both cases the product is then bound to VipRechargeDialog.
        if(url.contains("featureType=entertainment")){
            showToast("该功能为会员专享")
        } else {
            showToast("体验次数已用完")
        }
        VipRechargeDialog.bindProduct(info)
    }

    /**
     * 显示充值弹框
     */
    private fun showRechargePopup(popup: RechargePopup) {
        showToast("免费次数已用完")
        RechargeDialog.show(popup)
    }

    /**
     * 显示应用更新提示
     */
    private fun showAppUpdate(info: AppUpdateInfo) {
        AppUpdateBanner.setUpdateInfo(info)
    }

    /**
     * 显示错误消息提示
     */
    private fun showResponseMemo(response: BaseResponse<*>?) {
        // Shows nothing when the response or its memo is null.
        response?.memo?.let { showToast(it) }
    }

    /**
     * 显示服务繁忙提示
     */
    private fun showServerBusy(response: BaseResponse<*>?) {
        // The server's memo is preferred, and a fixed busy text is shown only when it is missing.
        val memo = response?.memo
        if (memo != null) {
            showToast(memo)
        } else {
            showToast("系统繁忙，请稍后重试")
        }
    }

    /**
     * 显示参数错误提示
     */
    private fun showParamError() {
        showToast("请求参数/签名错误，请稍后重试")
    }

    /**
     * 清除会话信息
     */
    private fun clearSession() {
        // PanelController.show() is the member that clears the chosen chat target.
        ChatTargetFullScreenView.show()
    }

    /**
     * 跳转到登录页面
     */
    private fun redirectToLogin() {
        showToast("请先登录")
        // Navigates to login first, then clears the cached user.
        TheRouter.build("/login/judicator").navigation()
        UserCache.clearUser()
    }

    /**
     * 显示网络错误提示
     */
    private fun showNetworkError(url:String){
        // Only screenshot-mode direction requests reach the user; every other URL gets only a
        // debug toast.
        if(isDirectionsScreenshot(url)){
            showToast("网络不给力，请稍后再试～")
        } else {
            showDebugToast("请求超时，请稍后再试～")
        }
    }

    /**
     * Both substrings must appear: "api/chat/reply/directions?mode=screenshot" matches, while the
     * same path with mode=text does not.
     */
    private fun isDirectionsScreenshot(url:String) = url.contains("api/chat/reply/directions") && url.contains("mode=screenshot")
}
