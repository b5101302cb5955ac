/*
 * Serializable wrapper around a single TrialOpportunity field, which may be null.
 */
package com.sx.multiplatform.data.model.vip

import com.sx.multiplatform.domain.model.vip.TrialOpportunity
import kotlinx.serialization.Serializable

@Serializable
class TrialOpportunityPopupData(
    val trialOpportunity: TrialOpportunity?
)
