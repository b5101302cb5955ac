/*
 * Serializable request adding a single title field to AbstractTypeRequest.
 */
package com.sx.business.data.remote.api

import com.sx.business.data.model.AbstractTypeRequest
import kotlinx.serialization.Serializable

@Serializable
data class TopicRequest(
    val title: String,
): AbstractTypeRequest()
