/*
 * Serializable record of id, name and relation strings.
 */
package com.sx.multiplatform.domain.model.config

import kotlinx.serialization.Serializable

@Serializable
data class RelationsData(
    val id: String,
    val name: String,
    val relation: String
) {
    companion object {
        /**
         * Builds an instance with all three fields set to empty strings.
         */
        fun createEmpty() = RelationsData("", "", "")
    }
}
