/*
 * Serializable pair of an optional title and url; a key missing from decoded input leaves that
 * field null.
 */
package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionItemResponse(
    val title: String? = null,
    val url: String? = null,
)
