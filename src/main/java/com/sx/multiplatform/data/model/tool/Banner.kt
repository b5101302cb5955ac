/*
 * Serializable banner data; image URL and action type decode as null when absent.
 */
package com.sx.multiplatform.data.model.tool

import kotlinx.serialization.Serializable

@Serializable
data class Banner(
    val bannerImageUrl: String? = null,
    val actionType: String? = null
)
