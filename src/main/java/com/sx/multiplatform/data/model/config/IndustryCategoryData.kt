/*
 * Serializable pairing of a category name with its required list of ProfessionData entries.
 */
package com.sx.multiplatform.data.model.config

import kotlinx.serialization.Serializable

@Serializable
data class IndustryCategoryData (
    val categoryName: String,
    val professions: List<ProfessionData>
)
