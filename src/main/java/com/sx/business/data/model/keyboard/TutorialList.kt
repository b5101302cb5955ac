/*
 * Serializable tutorial entry whose cover URL, link and title default to null when absent.
 */
package com.sx.business.data.model.keyboard

import kotlinx.serialization.Serializable

@Serializable
class TutorialList(
    val coverUrl:String?=null,
    val url:String?=null,
    val title:String?=null,
)
