/*
 * Serializable holder for the signed parameters of a WeChat payment, with each key named exactly
 * as its property because no @SerialName is used.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class WeChatPaymentParams(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val packageValue: String = "Sign=WXPay",
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
