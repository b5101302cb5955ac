package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 会员特权模型
 */
@Serializable
data class MembershipPrivilege(
    val title: String,
    val description: String,
    val icon: String, // 图标
)
