/*
 * Serializable request carrying required text, extending AbstractTypeRequest for shared request
 * handling.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

@Serializable
data class LegalConsultRequest(
    val text : String
): AbstractTypeRequest()
