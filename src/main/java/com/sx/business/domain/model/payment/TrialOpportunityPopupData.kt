/*
 * Wraps one TrialOpportunity, which kotlinx.serialization writes as a nested object under the
 * trialOpportunity key.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class TrialOpportunityPopupData(
    val trialOpportunity: TrialOpportunity
)
