/*
 * Serializable invite reward carrying a message, the added VIP days and the VIP expiry timestamp.
 */
package com.sx.business.domain.model.invite

import kotlinx.serialization.Serializable

@Serializable
data class InviteRewardInfo(
    val message: String,         // 奖励信息
    val vipDays: Int,            // 增加的VIP天数
    val vipExpireTime: Long      // VIP过期时间戳
)
