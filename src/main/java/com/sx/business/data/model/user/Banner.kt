/*
 * Serializable banner record whose image URL, target URL and action type default to null.
 */
package com.sx.business.data.model.user

import kotlinx.serialization.Serializable

@Serializable
data class Banner(
    val bannerImageUrl: String? = null,
    val targetUrl: String? = null,
    val actionType: String? = null,
)
