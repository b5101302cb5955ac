/*
 * Serializable group of Category items with a type and name; null defaults let absent keys decode
 * as null.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
class CategoryList {
    var categoryType: String? = null
    var categoryName: String? = null
    var items: List<Category>? = null
}
