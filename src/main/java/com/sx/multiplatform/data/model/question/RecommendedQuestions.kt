/*
 * Question suggestion; missing id, text or icon fields decode as empty strings.
 */
package com.sx.multiplatform.data.model.question

import kotlinx.serialization.Serializable

@Serializable
class RecommendedQuestions(
    val questionId: String = "",
    val questionText: String = "",
    val iconUrl: String = ""
)
