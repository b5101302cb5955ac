/*
 * Serializable animation payload holding a nullable subsidy amount text and nullable countdown.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class VipAnimationData(
    val subsidyAmount: String?,
    val countdown: Long?
)
