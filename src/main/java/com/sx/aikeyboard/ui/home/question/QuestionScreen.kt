/*
 * Deprecated screen that resolves its view models and use case from Koin, hands them to
 * QuestionScreenContent and starts one startup effect. That effect first loads question data with
 * no stage argument. It then loads data for the keyboard's selected stage, or for the first cached
 * relationship stage if none is selected, and finally refreshes the stage target count and the
 * keyboard's base config and home data, in that order.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import com.sx.aikeyboard.ui.AbstractScreen
import com.sx.aikeyboard.ui.home.keyboard.KeyboardViewModel
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.usecase.UserUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@Deprecated(message = "已停用")
class QuestionScreen : AbstractScreen(), KoinComponent {
    @Composable
    override fun Content() {
        // remember keeps each Koin lookup across recompositions instead of repeating it on every
        // recomposition.
        val viewModel = remember { get<QuestionViewModel>() }
        val keyboardViewModel = remember { get<KeyboardViewModel>() }
        val userUseCase = remember { get<UserUseCase>() }
        val navigator: Navigator? = LocalNavigator.current

        QuestionScreenContent(
            viewModel = viewModel,
            keyboardViewModel = keyboardViewModel,
            userUseCase = userUseCase,
            navigator = navigator
        )

        // The Unit key makes this run once when Content enters composition, and it is cancelled if
        // Content leaves.
        LaunchedEffect(Unit) {
            viewModel.getQuestionPreData()
            val selectedStageId = keyboardViewModel.selectedStageId
            if (selectedStageId.isNotEmpty()) {
                viewModel.getQuestionPreData(selectedStageId)
            } else {
                // With no selected stage and an empty cached stage list, no stage-specific load
                // happens.
                AppBaseConfigCache.getRelationshipStages().firstOrNull()?.let {
                    viewModel.getQuestionPreData(it.id)
                }
            }
            viewModel.getStageTargetCount()
            keyboardViewModel.queryBaseConfigFromLocalOrRemote()
            keyboardViewModel.queryKeyboardHomeFromLocalOrRemote()
        }
    }
}
