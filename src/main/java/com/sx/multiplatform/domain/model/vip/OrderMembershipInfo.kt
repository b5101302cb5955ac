/*
 * Serializable membership snapshot where every field is nullable; absent fields decode to null, -1
 * and 0.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class OrderMembershipInfo(
    val isVip: Boolean? = null,
    val vipExpireTime: Long? = -1L,
    val remainingTrialCount: Int? = 0
)
