/*
 * Request body for sendChat's POST, serialized with kotlinx.serialization; chatTargetId may be
 * null.
 */
package com.sx.multiplatform.data.repository

import com.sx.multiplatform.base.net.BaseRequest
import kotlinx.serialization.Serializable

@Serializable
data class ChatRequest(val questionText: String, val chatTargetId: String?) : BaseRequest()
