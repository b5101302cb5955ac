package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

/**
 * 本地待支付订单
 */
@Serializable
class LocalPendingOrderEntity (
    val productId: String? = null,
    val paymentMethod: String = "",
    val expireTime: Long? = null,     // 订单有效期
    val timestamp: Long? = null,      // 时间戳
)
