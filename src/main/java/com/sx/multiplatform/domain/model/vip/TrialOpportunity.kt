/*
 * Serializable trial offer holding price text, usage count, remaining time and product id.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class TrialOpportunity(
    val price: String,
    val usageCount: Int,
    val remainingTime: Long,
    val productId: String
)
