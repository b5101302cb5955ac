/*
 * Serializable text payload whose content decodes as null when the field is absent.
 */
package com.sx.business.data.remote.api

import kotlinx.serialization.Serializable

@Serializable
data class AIToolsHistoryText(val content: String? = null)
