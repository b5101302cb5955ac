/*
 * Serializable question suggestion whose defaults let kotlinx decoding accept payloads that lack
 * any field.
 */
package com.sx.multiplatform.domain.model.question

import kotlinx.serialization.Serializable

@Serializable
data class RecommendedQuestions(
    val questionId: String = "",
    val questionText: String = "",
    val iconUrl: String = ""
)
