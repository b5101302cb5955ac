/*
 * Keeps payment callbacks keyed by order number until a result comes in. A caller registers a
 * callback before starting a payment. When a result is dispatched for that order, the callback
 * runs and is then removed, while results for unknown orders are only logged.
 */
package com.sx.aikeyboard.multiplatform.payment

import com.sx.business.domain.model.payment.PaymentResult
import com.sx.business.domain.service.payment.PaymentCallback
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * 支付结果统一管理器
 */
object PaymentResultManager {

    private const val TAG = "PaymentResultManager"

    // 使用 ConcurrentHashMap 来存储待处理的回调
    private val pendingCallbacks = ConcurrentHashMap<String, PaymentCallback>()

    /**
     * 注册回调
     */
    fun registerCallback(orderNumber: String, callback: PaymentCallback) {
        // Registering again for the same order number replaces the earlier callback.
        pendingCallbacks[orderNumber] = callback
    }

    /**
     * 清理特定回调
     */
    fun removeCallback(orderNumber: String) {
        pendingCallbacks.remove(orderNumber)
    }

    /**
     * 清理所有回调
     */
    fun clearCallbacks() {
        pendingCallbacks.clear()
    }

    /**
     * 处理支付结果
     */
    fun dispatchResult(orderNumber: String, result: PaymentResult, errorMessage: String? = null) {

        Log.debug(TAG, "处理支付结果: orderNumber=$orderNumber, result=$result, errorMessage=$errorMessage")

        val callback = pendingCallbacks[orderNumber]
        if (callback != null) {
            Log.debug(TAG, "找到回调，执行回调")
            callback.onResult(result, errorMessage)
            // Removed after it runs, so a second result for the same order is only logged and not
            // delivered again.
            removeCallback(orderNumber)
        } else {
            Log.verbose(TAG, "未找到订单号 $orderNumber 的回调")
        }
    }
}
