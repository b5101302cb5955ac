package com.sx.aikeyboard.ui.home.profile

import androidx.lifecycle.ViewModel
import com.sx.multiplatform.domain.usecase.FeedbackUseCase

/**
 * 反馈页的 ViewModel，持有反馈用例（Koin 中由 createFeedbackViewModel 创建）。
 */
class FeedbackViewModel internal constructor(
    private val feedbackUseCase: FeedbackUseCase
) : ViewModel()
