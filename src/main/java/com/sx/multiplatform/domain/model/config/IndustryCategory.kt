/*
 * Serializable industry entry listing its sub-industries; isExpanded is mutable and starts false.
 */
package com.sx.multiplatform.domain.model.config

import kotlinx.serialization.Serializable

@Serializable
data class IndustryCategory(
    val industryName: String,
    val subIndustries: List<String>,
    var isExpanded: Boolean = false
)
