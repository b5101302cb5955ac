/*
 * Serializable request body carrying a single upload scene string, extending AbstractTypeRequest.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

@Serializable
data class QiNiuCloudRequest(
    val uploadScene: String
) : AbstractTypeRequest()
