/*
 * Serializable holder of direction, directionDesc and directionStarCnt values; each of the three
 * read-only fields is nullable.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class ReplyTypeItemResponse(
    val direction: String?,
    val directionDesc: String?,
    val directionStarCnt: Int?,
)
