/*
 * Provides recommended questions for a given stage and the list of relationship stages. Either
 * call may complete with null rather than a list.
 */
package com.sx.multiplatform.domain.repository

import com.sx.multiplatform.domain.model.question.RecommendedQuestions
import com.sx.multiplatform.domain.model.question.RelationshipStages

/**
 * Both methods suspend. getRecommendedQuestions requires a non-null string.
 */
interface QuestionRepository {
    suspend fun getRecommendedQuestions(stage: String): List<RecommendedQuestions>?

    suspend fun getRelationshipStages(): List<RelationshipStages>?
}
