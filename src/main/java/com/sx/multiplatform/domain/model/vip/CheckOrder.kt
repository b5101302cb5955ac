/*
 * Serializable order check result: status text plus nested OrderMembershipInfo, each null when
 * absent.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class CheckOrder(
    val orderStatus: String? = null,
    val membershipInfo: OrderMembershipInfo? = null
)
