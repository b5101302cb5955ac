package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

/**
 * 会员信息
 */
@Serializable
class MembershipInfo (
    val isVip: Boolean?,
    val vipExpireTime: Long?,   //					到期时间
    val remainingTrialCount: Int?,
)
