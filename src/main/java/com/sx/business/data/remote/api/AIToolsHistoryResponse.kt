/*
 * Serializable history reply; a missing messages field decodes as null, not as an empty list.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class AIToolsHistoryResponse(val messages: List<AIToolsHistoryMessage>? = null)
