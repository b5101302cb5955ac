/*
 * Starts payment for a created order using the chosen method and reports the outcome through a
 * PaymentCallback. Alipay runs the PayTask.payV2 call on a new thread and maps its resultStatus to
 * a result, which it delivers from launchIo. WeChat first registers the callback with
 * PaymentResultManager under the order number, then builds and sends a PayReq. Failures during
 * WeChat setup or sending are dispatched through that manager by order number, while a request
 * sent successfully gets no result from this class. Apple payment fails at once on this platform.
 */
package com.sx.aikeyboard.multiplatform.payment

import com.alipay.sdk.app.PayTask
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.model.payment.CreateOrderResponse
import com.sx.business.domain.model.payment.PaymentMethod
import com.sx.business.domain.model.payment.PaymentResult
import com.sx.business.domain.model.payment.WeChatPaymentParams
import com.sx.business.domain.service.payment.PaymentCallback
import com.sx.business.domain.service.payment.PaymentService
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import javax.inject.Inject

/**
 * 支付服务实现
 */
class PaymentServiceImpl @Inject constructor() : PaymentService {

    /**
     * Log tag for every message here; executeAlipayPay reads it through the instance passed to it.
     */
    private val TAG = "PaymentServiceImpl"
    /**
     * Replaced on every WeChat payment, so it only ever holds the API for the most recent order's
     * appid.
     */
    private var wechatApi: IWXAPI? = null

    override suspend fun startPayment(
        orderResponse: CreateOrderResponse,
        paymentMethod: PaymentMethod,
        callback: PaymentCallback
    ) {
        // APPLE answers synchronously with FAILED, while the other two branches may answer later
        // from another thread.
        when (paymentMethod) {
            PaymentMethod.WECHAT -> payWithWeChat(orderResponse, callback)
            PaymentMethod.ALIPAY -> payWithAlipay(orderResponse, callback)
            PaymentMethod.APPLE -> callback.onResult(PaymentResult.FAILED, "Apple支付仅在iOS平台支持")
        }
    }

    /**
     * 支付宝支付
     */
    fun payWithAlipay(orderResponse: CreateOrderResponse, callback: PaymentCallback) {
        val alipayParams = orderResponse.paymentParams.alipayParams
        // Missing Alipay parameters fail on the caller's thread, before any worker thread is
        // created.
        if (alipayParams == null) {
            callback.onResult(PaymentResult.FAILED, "支付宝支付参数为空")
            return
        }

        try {
            // payV2 returns its result map only when the Alipay flow ends, so it runs on its own
            // thread; the surrounding catch covers only creating and starting that thread, not
            // errors raised inside it.
            Thread {
                executeAlipayPay(alipayParams, this, callback)
            }.start()
        } catch (e: Exception) {
            Log.warn(TAG, "支付宝支付启动失败", e)
            callback.onResult(PaymentResult.FAILED, "支付宝支付启动失败: ${e.message}")
        }
    }

    /**
     * 执行支付宝支付
     */
    private fun executeAlipayPay(
        alipayParams: String,
        paymentServiceImpl: PaymentServiceImpl,
        callback: PaymentCallback
    ) {
        try {
            // PayTask is bound to whatever activity is current at this moment.
            val payTask = PayTask(AppContext.getCurrentActivity())
            val payResult = payTask.payV2(alipayParams, true)

            Log.debug(paymentServiceImpl.TAG, "支付宝支付结果: $payResult")

            // A missing or non-numeric status becomes -1 and falls to FAILED; for example "9000"
            // gives SUCCESS, "6001" gives CANCELLED and "4000" gives FAILED with the memo text.
            val resultStatus = payResult["resultStatus"]?.toIntOrNull() ?: -1
            val memo = payResult["memo"] ?: "未知错误"

            // The callback is invoked from a launchIo coroutine rather than directly on the
            // payment thread.
            launchIo {
                when (resultStatus) {
                    9000 -> callback.onResult(PaymentResult.SUCCESS, memo)
                    6001 -> callback.onResult(PaymentResult.CANCELLED, memo)
                    else -> callback.onResult(PaymentResult.FAILED, memo)
                }
            }
        } catch (e: Exception) {
            Log.warn(paymentServiceImpl.TAG, "支付宝支付执行失败", e)
            // Any exception from PayTask or from reading its result is reported as FAILED,
            // carrying the exception message.
            launchIo {
                callback.onResult(PaymentResult.FAILED, "支付宝支付执行失败: ${e.message}")
            }
        }
    }

    /**
     * 微信支付
     */
    fun payWithWeChat(orderResponse: CreateOrderResponse, callback: PaymentCallback) {
        val wechatParams = orderResponse.paymentParams.wechatParams
        if (wechatParams == null) {
            // This early failure goes straight to the callback, because nothing is registered with
            // PaymentResultManager yet.
            callback.onResult(PaymentResult.FAILED, "微信支付参数为空")
            return
        }

        try {
            // Everything after this logs first, then registers the callback, so every later
            // failure dispatched by order number can reach it.
            Log.debug(TAG, "开始微信支付，订单号: ${orderResponse.orderNumber}")
            Log.debug(TAG, "微信支付参数: appid=${wechatParams.appid}, partnerid=${wechatParams.partnerid}, prepayid=${wechatParams.prepayid}")

            // 注册支付回调
            PaymentResultManager.registerCallback(orderResponse.orderNumber, callback)

            // 获取微信API
            wechatApi = WXAPIFactory.createWXAPI(
                AppContext.getApplicationContext(),
                wechatParams.appid,
                true // 是否检查签名
            )

            // 注册App
            wechatApi?.registerApp(wechatParams.appid)

            // 检查微信是否安装
            val isInstalled = wechatApi?.isWXAppInstalled ?: false
            Log.debug(TAG, "微信是否安装: $isInstalled")

            if (!isInstalled) {
                // With WeChat missing, the failure goes through the manager by order number rather
                // than straight to the callback.
                PaymentResultManager.dispatchResult(orderResponse.orderNumber, PaymentResult.FAILED, "微信未安装")
                return
            }

            // 调用微信支付
            val payReq = PayReq().apply {
                appId = wechatParams.appid
                partnerId = wechatParams.partnerid
                prepayId = wechatParams.prepayid
                packageValue = "Sign=WXPay"
                nonceStr = wechatParams.noncestr
                timeStamp = wechatParams.timestamp
                sign = wechatParams.sign
                // extData carries the order number, the same key the callback was registered
                // under.
                extData = orderResponse.orderNumber
            }

            Log.debug(TAG, "微信支付请求参数: appId=${payReq.appId}, partnerId=${payReq.partnerId}, prepayId=${payReq.prepayId}")
            val sendResult = wechatApi?.sendReq(payReq) ?: false
            Log.debug(TAG, "微信支付请求发送结果: $sendResult")

            // A successful send dispatches nothing here, so the registered callback stays pending.
            if (!sendResult) {
                PaymentResultManager.dispatchResult(orderResponse.orderNumber, PaymentResult.FAILED, "微信支付请求发送失败")
            }
        } catch (e: Exception) {
            Log.warn(TAG, "微信支付启动失败", e)
            PaymentResultManager.dispatchResult(orderResponse.orderNumber, PaymentResult.FAILED, "微信支付启动失败: ${e.message}")
        }
    }
}
