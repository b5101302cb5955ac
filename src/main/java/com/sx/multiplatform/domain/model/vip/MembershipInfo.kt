/*
 * Serializable membership data; privileges, trial opportunity and packages may each be absent from
 * input, defaulting to null.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class MembershipInfo (
    val membershipPrivileges: List<MembershipPrivilege>? = null,
    val trialOpportunity: TrialOpportunity? = null,
    val packages: List<Package>? = null
)
