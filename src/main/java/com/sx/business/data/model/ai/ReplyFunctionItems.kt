/*
 * Serializable mutable holder of a code, name, description and needTargetProfile flag, each
 * starting as null.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
class ReplyFunctionItems {
    var code: String? = null
    var name: String? = null
    var description: String? = null
    var needTargetProfile: Boolean? = null
}
