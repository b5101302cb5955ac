/*
 * Serializable pair of nullable values: a subsidy amount and a countdown.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class VipAnimationData(
    val subsidyAmount: Float?,
    val countdown: Long?
)
