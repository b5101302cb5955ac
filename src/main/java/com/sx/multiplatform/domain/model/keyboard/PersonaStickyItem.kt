/*
 * Serializable keyboard item whose fields all default to null, so keys missing from the input
 * decode as null.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
data class PersonaStickyItem(
    val itemType: String? = null,
    val name: String? = null,
    val label: String? = null,
    val url: String? = null
)
