package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

/**
 * 本地缓存的待支付订单信息
 */
@Serializable
class LocalPendingOrder(
    val productId: String? = null,
    val paymentMethod: String = "",
    val expireTime: Long? = null,
    val timestamp: Long? = null
)
