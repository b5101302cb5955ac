/*
 * Serializable record of an invite reward's message, granted VIP days and membership expiry time.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class InviteRewardData(
    val message: String,
    val vipDays: Int,
    val vipExpireTime: Long  // 会员过期时间戳
)
