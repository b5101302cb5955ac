/*
 * Serializable holder for an order status string and optional membership info, each defaulting to
 * null when missing.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class CheckOrderResponse(val orderStatus : String? = null, val membershipInfo : MembershipInfo? = null)
