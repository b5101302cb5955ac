/*
 * Serializable holder for a bind result: nullable success flag and memo, both null when the key is
 * absent.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class BindWeChatResponse(val success : Boolean? = null,val memo : String? = null)
