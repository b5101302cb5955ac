/*
 * Lists the payment methods, each paired with a lowercase string code.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 支付方式
 */
@Serializable
enum class PaymentMethod(val value: String) {
    ALIPAY("alipay"),
    WECHAT("wechat"),
    APPLE("apple")
}
