/*
 * Serializable holder for popup data and a popup type string, both defaulting to null when absent.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class LimitTimeBenefitsResponse(val popupData : PopupData? = null, val popupType : String? = null)
