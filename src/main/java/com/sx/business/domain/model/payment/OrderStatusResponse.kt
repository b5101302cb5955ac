package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 订单状态返回
 */
@Serializable
data class OrderStatusResponse(
    val orderStatus: String,
    val membershipInfo: MembershipStatusInfo? = null
)
