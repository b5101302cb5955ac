/*
 * Serializable tutorial card with an optional cover URL, link URL and title, all null by default,
 * and a toString that prints all three.
 */
package com.sx.business.domain.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class TutorialList(
    val coverUrl: String? = null,
    val url: String? = null,
    val title: String? = null
) {
    override fun toString(): String {
        return "TutorialList(" +
                "coverUrl=$coverUrl, " +
                "url=$url, " +
                "title=$title" +
                ")"
    }
}
