/*
 * Serializable holder of popup payloads; each defaults to null, so decoded input may carry any
 * subset.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class PopupData(
    val trialOpportunityPopupData: TrialOpportunityPopupData? = null,
    val vipPackagePopupData: VipPackagePopupData? = null,
    val vipAnimationData: VipAnimationData? = null
)
