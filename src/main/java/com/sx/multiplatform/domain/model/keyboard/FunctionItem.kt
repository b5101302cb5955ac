/*
 * Serializable title-and-link pair; both fields decode as null when absent.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionItem(
    val title: String?=null,
    val url: String?=null
)
