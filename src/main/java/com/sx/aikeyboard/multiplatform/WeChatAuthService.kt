/*
 * Sends WeChat login and payment requests through the WeChat open SDK, and can launch the WeChat
 * app directly. Each request method creates a new IWXAPI for the app id, registers that id, builds
 * the request and sends it. The most recently created instance stays in the public api field,
 * replacing any earlier one.
 */
package com.sx.aikeyboard.multiplatform

import android.content.Intent
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.multiplatform.domain.model.vip.PlaceOrder
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信授权服务类
 * 用于处理微信登录与支付相关功能
 */
class WeChatAuthService {
    
    var api: IWXAPI? = null
    
    /**
     * 发送微信授权请求
     * @param appId 微信应用ID
     * @param scope 授权范围，默认为用户信息授权
     */
    fun sendAuthRequest(appId: String, scope: String = "snsapi_userinfo") {
        // The third argument turns on the SDK's signature check for the calling app.
        api = WXAPIFactory.createWXAPI(AppContext.getApplicationContext(), appId, true)
        
        // 将应用的ID注册到微信
        api?.registerApp(appId)
        
        val req = SendAuth.Req()
        req.scope = scope
        // WeChat echoes this state back in the auth response, so the response can be matched to
        // this request.
        req.state = "kmp_auth_state"
        
        api?.sendReq(req)
    }
    
    /**
     * 打开微信应用
     */
    fun openWeChat() {
        val intent = AppContext.getApplicationContext().packageManager
            .getLaunchIntentForPackage("com.tencent.mm")
        // getLaunchIntentForPackage returns null when WeChat is not installed, and then nothing is
        // started.
        intent?.let {
            // Needed because the activity is started from the application context rather than from
            // an activity.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppContext.getApplicationContext().startActivity(it)
        }
    }

    /**
     * All payment fields come from the order's wechatParams, which the server prepares and signs;
     * this method only copies them into a PayReq.
     */
    fun sendPayRequest(order: PlaceOrder?) {
        api = WXAPIFactory.createWXAPI(
            AppContext.getApplicationContext(), order?.paymentParams?.wechatParams?.appid, true
        )
        api?.registerApp(order?.paymentParams?.wechatParams?.appid)

        val request = PayReq()
        request.appId = order?.paymentParams?.wechatParams?.appid
        request.partnerId = order?.paymentParams?.wechatParams?.partnerid
        request.prepayId = order?.paymentParams?.wechatParams?.prepayid
        request.packageValue = "Sign=WXPay" // 固定值
        request.nonceStr = order?.paymentParams?.wechatParams?.noncestr
        request.timeStamp = order?.paymentParams?.wechatParams?.timestamp
        request.sign = order?.paymentParams?.wechatParams?.sign

        api?.sendReq(request)
    }
}
