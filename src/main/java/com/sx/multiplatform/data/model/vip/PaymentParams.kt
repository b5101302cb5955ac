/*
 * Carries an order's per-channel payment data, decoded with kotlinx.serialization.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent keys decode without error.
 */
@Serializable
class PaymentParams(
    /**
     * 支付宝的支付参数（如果使用支付宝）
     */
    val alipayParams: String? = null,

    /**
     * 微信的支付参数（如果使用微信）
     */
    val wechatParams: WeChatPaymentParams? = null,
    /**
     * Apple 支付的商品 ID(如果使用苹果支付)
     */
    val appleProductId: String? = null,
)
