package com.sx.aikeyboard.ui.home.profile

import androidx.lifecycle.ViewModel
import com.sx.multiplatform.domain.usecase.FeedbackUseCase

/**
 * 意见反馈 ViewModel
 */
internal class FeedbackViewModel(private val feedbackUseCase: FeedbackUseCase) : ViewModel()
