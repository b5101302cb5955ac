/*
 * Serializable record of a direction, response texts and optimization options, all nullable.
 */
package com.sx.business.data.model.ai

import kotlinx.serialization.Serializable

@Serializable
data class ExpressionResponse(val direction: String?, val responses: List<String>?, val optimizationOptions: List<String>?)
