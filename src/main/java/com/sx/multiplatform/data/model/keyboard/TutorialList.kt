/*
 * Serializable tutorial entry; each field is null when absent from input.
 */
package com.sx.multiplatform.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class TutorialList(
    val coverUrl: String? = null,
    val url: String? = null,
    val title:String?=null
)
