/*
 * Serializable rating guidance text, where either the title or the content may be null.
 */
package com.sx.multiplatform.data.model.vip

import kotlinx.serialization.Serializable

@Serializable
class RatingGuidanceData(
	val title: String?,
	val content: String?,
 )
