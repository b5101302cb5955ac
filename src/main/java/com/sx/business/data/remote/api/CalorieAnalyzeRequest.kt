/*
 * Serializable request where text, imageUrl, or both may be sent; each defaults to null.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

@Serializable
data class CalorieAnalyzeRequest(
    val text: String? = null,
    val imageUrl: String? = null
) : AbstractTypeRequest()
