/*
 * Serializable named group of FunctionItem entries; both fields default to null when absent.
 */
package com.sx.business.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionSubCategory(
    val categoryName: String? = null,
    val items: List<FunctionItem>? = null
)
