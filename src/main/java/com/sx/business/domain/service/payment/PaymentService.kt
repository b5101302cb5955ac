package com.sx.business.domain.service.payment

import com.sx.business.domain.model.payment.CreateOrderResponse
import com.sx.business.domain.model.payment.PaymentMethod

/**
 * startPayment is a suspend function that completes with Unit. The payment outcome is reported
 * only through the PaymentCallback, not through the return value.
 */
interface PaymentService {
    /**
     * 启动支付。
     *
     * @param orderInfo 预创建订单响应
     * @param method 支付方式
     * @param callback 支付回调
     */
    suspend fun startPayment(orderInfo: CreateOrderResponse, method: PaymentMethod, callback: PaymentCallback)
}
