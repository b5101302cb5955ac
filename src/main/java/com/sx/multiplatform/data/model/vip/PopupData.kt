/*
 * Bundles the optional popup payloads into one serializable object; each defaults to null, so any
 * of them may be left out.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class PopupData(
	val trialOpportunityPopupData: TrialOpportunityPopupData? = null,
	val vipPackagePopupData: VipPackagePopupData? = null,
	val vipAnimationData: VipAnimationData? = null,
	val ratingGuidanceData: RatingGuidanceData? = null,
)
