/*
 * Serializable response that carries one required message string.
 */
package com.sx.multiplatform.base.net

import kotlinx.serialization.Serializable

@Serializable
data class CommonMessageResponse(val message:String)
