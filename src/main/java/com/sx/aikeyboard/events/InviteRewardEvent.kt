package com.sx.aikeyboard.events

/**
 * 邀请奖励到账：会员过期时间戳
 */
data class InviteRewardEvent(
    val rewardInfo: Long
) : AbstractEvent()
