/*
 * Wraps one question text as a serializable request that extends AbstractTypeRequest.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

@Serializable
data class QARequest(
    val text: String,
) : AbstractTypeRequest()
