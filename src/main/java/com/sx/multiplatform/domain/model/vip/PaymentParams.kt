/*
 * Serializable bundle of payment parameters, one field per payment route; every field defaults to
 * null, so decoding tolerates absent fields.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class PaymentParams(
    val alipayParams: String? = null,
    val wechatParams: WeChatPaymentParams? = null,
    val appleProductId: String? = null
)
