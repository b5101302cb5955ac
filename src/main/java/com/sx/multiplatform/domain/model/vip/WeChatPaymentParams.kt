/*
 * Serializable holder of six required WeChat payment string fields; even the timestamp is stored
 * as text.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class WeChatPaymentParams(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String,
)
