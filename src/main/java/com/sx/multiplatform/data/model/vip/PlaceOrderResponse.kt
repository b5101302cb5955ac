package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

//// 下单响应
@Serializable
class PlaceOrderResponse(
    val orderNumber: String? = null,
    val paymentParams: PaymentParams? = null,
)
