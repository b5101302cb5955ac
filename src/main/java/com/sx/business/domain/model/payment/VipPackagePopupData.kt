/*
 * Serializable popup data: a membership package plus an optional image URL that defaults to null.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class VipPackagePopupData(
    val membershipPackage: MembershipPackage,
    val imageUrl: String? = null
)
