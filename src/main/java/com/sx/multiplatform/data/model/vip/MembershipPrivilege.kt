package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

/**
 * 会员权益
 */
@Serializable
class MembershipPrivilege (
    val title: String,
    val description: String,
    val icon: String,
)
