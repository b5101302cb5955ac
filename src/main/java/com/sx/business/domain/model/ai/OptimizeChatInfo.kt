/*
 * Holds two string lists, a required direction and an optional direction.
 */
package com.sx.business.domain.model.ai

data class OptimizeChatInfo(
    val optimizedContents: List<String>,
    val optimizationOptions: List<String>,
    val optimizationDirection: String,
    val direction: String? = null
)
