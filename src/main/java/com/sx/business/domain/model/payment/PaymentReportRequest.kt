package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

// 支付上报请求
@Serializable
data class PaymentReportRequest(
    val orderNumber: String,
    val clientPaymentResult: PaymentResult,
    val errorMessage: String? = null
)
