package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 创建订单响应
 */
@Serializable
data class CreateOrderResponse(
    val orderNumber: String,            // 订单号
    val paymentParams: PaymentParams    // 支付参数
)
