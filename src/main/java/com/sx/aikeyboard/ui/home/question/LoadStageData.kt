/*
 * Loads question data for one stage, then clears the caller's tab-loading flag through launchMain
 * once that load has finished.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.compose.runtime.MutableState
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.model.question.RelationshipStages
import kotlinx.coroutines.delay

/**
 * 加载阶段数据
 */
internal class LoadStageData(
    private val viewModel: QuestionViewModel,
    private val stage: RelationshipStages,
    private val hasInitializedOnce: MutableState<Boolean>,
    private val isLoadingTabData: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        viewModel.getQuestionPreData(stage.stage)
        if (hasInitializedOnce.value) {
            // The range is inclusive, so the pause lasts 100 to 300 ms, and it is skipped until
            // hasInitializedOnce is true.
            delay((100..300).random().toLong())
        }
        launchMain {
            isLoadingTabData.value = false
        }
    }
}
