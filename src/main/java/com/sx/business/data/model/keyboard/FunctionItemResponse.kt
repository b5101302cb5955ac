/*
 * Serializable entry with title and url, each null when absent.
 */
package com.sx.business.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionItemResponse(
    val title: String? = null,
    val url: String? = null,
)
