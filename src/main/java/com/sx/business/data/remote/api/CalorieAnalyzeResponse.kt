/*
 * Serializable reply holding an optional text result, null when absent.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class CalorieAnalyzeResponse(
    val text: String? = null
)
