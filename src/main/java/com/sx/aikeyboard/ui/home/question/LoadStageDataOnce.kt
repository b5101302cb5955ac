/*
 * Follows the same steps as LoadStageData: it loads question data for the given stage, waits a
 * random 100 to 300 ms once hasInitializedOnce is set, and then clears isLoadingTabData through
 * launchMain.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.compose.runtime.MutableState
import com.sx.multiplatform.base.coroutines.launchMain
import com.sx.multiplatform.domain.model.question.RelationshipStages
import kotlinx.coroutines.delay

/**
 * 预加载阶段数据
 */
internal class LoadStageDataOnce(
    private val viewModel: QuestionViewModel,
    private val stage: RelationshipStages,
    private val hasInitializedOnce: MutableState<Boolean>,
    private val isLoadingTabData: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        viewModel.getQuestionPreData(stage.stage)
        if (hasInitializedOnce.value) {
            delay((100..300).random().toLong())
        }
        launchMain {
            isLoadingTabData.value = false
        }
    }
}
