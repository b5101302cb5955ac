package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

/**
 * 会员信息聚合数据
 * 包含所有与会员相关的业务数据
 */
@Serializable
data class MembershipInfo(
    val membershipPrivileges: List<MembershipPrivilege> = emptyList(),
    val packages: List<MembershipPackage> = emptyList(),
    val trialOpportunity: TrialOpportunity? = null
)
