/*
 * Payload holding relationship stages and recommended questions; either list stays null if
 * omitted.
 */
package com.sx.multiplatform.data.model.question

import kotlinx.serialization.Serializable

@Serializable
class QuestionResponse(
    val relationshipStages: List<RelationshipStages>? = null,
    val recommendedQuestions: List<RecommendedQuestions>? = null
)
