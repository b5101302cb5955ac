/*
 * Serializable record of three optional strings; any key missing from decoded input leaves that
 * field null.
 */
package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class Entertainment(
    val coverUrl: String? = null,
    val url: String? = null,
    val title: String? = null,
)
