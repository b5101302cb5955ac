/*
 * Serializable request body carrying a single function type string, built on AbstractTypeRequest.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

@Serializable
data class FunctionHistoryClearRequest(
    val functionType: String
) : AbstractTypeRequest()
