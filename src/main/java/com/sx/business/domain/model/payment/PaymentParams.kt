/*
 * Serializable holder of payment parameters per channel; every field defaults to null when absent.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class PaymentParams(
    val alipayParams: String? = null,
    val wechatParams: WeChatPaymentParams? = null,
    val appleProductId: String? = null // Apple支付的产品ID
)
