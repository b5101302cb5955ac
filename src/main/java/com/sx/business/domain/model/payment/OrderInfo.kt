package com.sx.business.domain.model.payment

/**
 * 订单信息
 */
data class OrderInfo(
    val productId: String,
    val paymentMethod: PaymentMethod,
    val orderNumber: String
)
