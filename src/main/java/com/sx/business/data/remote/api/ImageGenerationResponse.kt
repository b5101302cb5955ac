/*
 * Holds an image URL decoded from a response; defaults to null when absent.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class ImageGenerationResponse(
    val imageUrl: String? = null
)
