package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

/**
 * imageUrl defaults to null, so a payload without it still decodes.
 */
@Serializable
data class AIToolsHistoryImage(val imageUrl: String? = null)
