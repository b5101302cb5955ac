/*
 * Serializable immutable record of an Int price, Int usage count, Long remaining time and String
 * product id.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class TrialOpportunity(
    val price: Int,
    val usageCount: Int,
    val remainingTime : Long,
    val productId : String
)
