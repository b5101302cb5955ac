/*
 * Serializable record of code, desc and emojiDesc strings.
 */
package com.sx.multiplatform.domain.model.config

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipStageDetail(
    val code: String,
    val desc: String,
    val emojiDesc: String,
) {
    companion object {
        /**
         * Each call returns a new instance with all three fields empty.
         */
        fun  createEmpty(): RelationshipStageDetail =
            RelationshipStageDetail(code = "", desc = "", emojiDesc = "")
    }
}
