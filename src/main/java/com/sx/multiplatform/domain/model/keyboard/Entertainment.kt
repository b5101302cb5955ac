/*
 * Serializable entertainment entry; any field missing from the input decodes as null.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class Entertainment(
    val coverUrl: String?=null,
    val url: String?=null,
    val title: String?=null
){
    /**
     * A plain class has no generated toString, so all three fields are listed by hand here.
     */
    override fun toString(): String {
        return "Entertainment(coverUrl=$coverUrl, url=$url, title=$title)"
    }
}
