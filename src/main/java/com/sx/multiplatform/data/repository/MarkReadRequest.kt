/*
 * Serializable request body that carries a single feedback id, extending BaseRequest.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.net.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
data class MarkReadRequest(val feedbackId: Int) : BaseRequest()
