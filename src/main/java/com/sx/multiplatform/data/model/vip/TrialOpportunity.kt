/*
 * Serializable trial offer data whose fields are all non-null and have no default values.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class TrialOpportunity(
	val price: Float,
	val usageCount: Int,
	val remainingTime: Long,
	val productId:String
)
