/*
 * Serializable tutorial entry whose fields all default to null.
 */
package com.sx.multiplatform.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class TutorialList(
    val coverUrl: String? = null,
    val url: String? = null,
    val title: String? = null
) {
    /**
     * This is a plain class, not a data class, so this override supplies the readable text, while
     * equality stays by reference.
     */
    override fun toString(): String = "TutorialList(coverUrl=$coverUrl, url=$url, title=$title)"
}
