package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

/**
 * Serializable data class describing a relationship stage.
 *
 * @property code Stage code
 * @property desc Stage description
 * @property emojiDesc Emoji description of the stage
 */
@Serializable
data class RelationshipStageData(
    val code: String,
    val desc: String,
    val emojiDesc: String,
)
