package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 会员状态信息
 */
@Serializable
data class MembershipStatusInfo(
    val isVip: Boolean,
    val vipExpireTime: Long,
    val remainingTrialCount: Int
)
