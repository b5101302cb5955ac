/*
 * Serializable wrapper around a nullable list of ReplyFunctionItems; the field is a var, so it can
 * be reassigned after construction.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class ReplyFunctionItemsListResponse(
    var functionItems: List<ReplyFunctionItems>?,
)
