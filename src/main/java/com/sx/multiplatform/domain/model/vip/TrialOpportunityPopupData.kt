/*
 * Serializable popup payload wrapping a single trial offer that may be null.
 */
package com.sx.multiplatform.domain.model.vip

import kotlinx.serialization.Serializable

@Serializable
class TrialOpportunityPopupData(
    val trialOpportunity: TrialOpportunity?
)
