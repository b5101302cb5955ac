package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

/**
 * errorMessage defaults to null, so a payload without it still decodes.
 */
@Serializable
data class AIToolsHistoryError(val errorMessage: String? = null)
