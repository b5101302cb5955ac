/*
 * Serializable industry model holding an industry name and its sub-industry names as plain
 * strings.
 */
package com.sx.business.data.model.app

import kotlinx.serialization.Serializable

@Serializable
data class IndustryCategoryData(

    val industryName: String,

    val subIndustries: List<String>
)
