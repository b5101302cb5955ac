/*
 * Serializable pair of a subsidy amount and a countdown value.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class VipAnimationData(
    val subsidyAmount: Int,
    val countdown: Long
)
