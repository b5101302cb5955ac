package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

//微信支付任务参数
@Serializable
class WeChatPaymentParams(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
