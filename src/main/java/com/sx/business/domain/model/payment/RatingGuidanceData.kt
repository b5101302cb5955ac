/*
 * Serializable value holder pairing a required title string with its content string.
 */
package com.sx.business.domain.model.payment

import kotlinx.serialization.Serializable

@Serializable
data class RatingGuidanceData(
    val title: String,
    val content: String,
)
