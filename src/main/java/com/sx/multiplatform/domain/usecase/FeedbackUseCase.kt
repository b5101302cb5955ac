package com.sx.multiplatform.domain.usecase

import com.sx.multiplatform.domain.model.user.FeedbackInfo
import com.sx.multiplatform.domain.repository.FeedbackRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * UseCase 层
 */
internal class FeedbackUseCase() : KoinComponent {

    /**
     * Resolved lazily from Koin on first use, not through the constructor.
     */
    private val feedbackRepository by inject<FeedbackRepository>()

    /**
     * 提交问题反馈
     * @param content 反馈内容
     * @return 提交结果，为空时返回默认提示
     */
    suspend fun submitFeedback(content: String, contact: String? = null): String {
        return feedbackRepository.submitFeedback(content, contact) ?: "反馈成功"
    }

    /**
     * 获取反馈列表
     * @return 反馈列表
     */
    suspend fun getFeedbackList(): List<FeedbackInfo> {
        return feedbackRepository.getFeedbackList()
    }

    suspend fun fetchFeedbackReply(feedbackId: Int): String? {
        // Reads the reply through readFeedbackReply; a null result passes through.
        return feedbackRepository.readFeedbackReply(feedbackId)
    }
}
