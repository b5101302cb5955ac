/*
 * Refreshes the stage target count, then fetches the user list for the stage under the selected
 * tab and opens one of two caller-owned dialogs based on the result. Each request is preceded by a
 * 200 ms pause, and the list callback goes through handleUserList.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.sx.multiplatform.domain.model.question.RelationshipStages
import kotlinx.coroutines.delay

/**
 * 刷新阶段目标数并拉取当前阶段的用户列表
 */
internal class FetchUserListEffect(
    private val viewModel: QuestionViewModel,
    private val relationshipStages: State<List<RelationshipStages>?>,
    private val selectedTabIndex: MutableState<Int>,
    private val showToAddDialog: MutableState<Boolean>,
    private val showChooseDialog: MutableState<Boolean>
) {
    companion object {
        fun handleUserList(
            showToAddDialog: MutableState<Boolean>,
            showChooseDialog: MutableState<Boolean>,
            list: List<*>?
        ) {
            // A null list opens neither dialog, an empty list opens the add dialog and any other
            // list opens the choose dialog; neither flag is ever reset here.
            list?.let {
                if (it.isEmpty()) {
                    showToAddDialog.value = true
                } else {
                    showChooseDialog.value = true
                }
            }
        }
    }

    suspend operator fun invoke() {
        delay(200)
        viewModel.getStageTargetCount()
        delay(200)
        // Stages not yet loaded or an out-of-range tab index give an empty stage string, which is
        // still passed to getUserList.
        val selectedStage = relationshipStages.value?.getOrNull(selectedTabIndex.value)?.stage ?: ""
        viewModel.getUserList(selectedStage) { list ->
            handleUserList(showToAddDialog, showChooseDialog, list)
        }
    }
}
