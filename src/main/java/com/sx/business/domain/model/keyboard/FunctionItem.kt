/*
 * Serializable function entry with an optional title and URL, both null by default.
 */
package com.sx.business.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class FunctionItem
(
    val title: String? = null,
    val url: String? = null,
){
    override fun toString(): String {
        return "Items(title=$title url=$url)"
    }
}
