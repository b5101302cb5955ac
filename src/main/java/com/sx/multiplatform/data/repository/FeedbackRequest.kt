/*
 * Serializable feedback request body; imageUrlList defaults to empty, so images are optional.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.net.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRequest(
    val content: String,
    val imageUrlList: List<String> = emptyList(),
): BaseRequest()
