package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.question.RecommendedQuestions
import com.sx.multiplatform.domain.model.question.RelationshipStages
import com.sx.multiplatform.domain.repository.QuestionRepository
import org.koin.core.component.KoinComponent

/**
 * UseCase 层
 */
internal class QuestionUseCase(private val questionRepository: QuestionRepository) : KoinComponent {

    /**
     * 获取推荐问题列表
     * @param stage 关系阶段
     * @return 推荐问题列表
     */
    suspend fun getRecommendedQuestions(stage: String): List<RecommendedQuestions> {
        // stage is forwarded unchanged; the list comes straight from the repository.
        return questionRepository.getRecommendedQuestions(stage).orEmpty()
    }

    /**
     * 获取关系阶段选项列表
     * @return 关系阶段选项列表
     */
    suspend fun getRelationshipStages(): List<RelationshipStages> {
        // Takes no input; the stage options are whatever the repository returns.
        return questionRepository.getRelationshipStages().orEmpty()
    }

}
