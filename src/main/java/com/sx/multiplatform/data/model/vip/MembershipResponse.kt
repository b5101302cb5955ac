/*
 * Serializable membership payload of privileges, trial opportunity and packages, typed with the
 * imported domain models.
 */
package com.sx.multiplatform.data.model.vip

import com.sx.multiplatform.domain.model.vip.MembershipPrivilege
import com.sx.multiplatform.domain.model.vip.Package
import com.sx.multiplatform.domain.model.vip.TrialOpportunity
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode.
 */
@Serializable
class MembershipResponse(
    val membershipPrivileges: List<MembershipPrivilege>? = null,
    val trialOpportunity: TrialOpportunity? = null,
    val packages: List<Package>? = null,
)
