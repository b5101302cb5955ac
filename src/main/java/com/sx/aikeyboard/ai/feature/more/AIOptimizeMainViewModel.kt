package com.sx.aikeyboard.ai.feature.more

import androidx.lifecycle.ViewModel
import com.sx.business.domain.usecase.AIChatUseCase
import javax.inject.Inject

/**
 * View model of the keyboard's "optimize" page (unnamed.AIOptimizeMainPage), created through the
 * application component (ViewModelEntryPoint, ViewModelFactory). Its page is not in the build yet;
 * the members the page calls come in with it.
 */
class AIOptimizeMainViewModel @Inject constructor(
    val aiChatUseCase: AIChatUseCase
) : ViewModel()
