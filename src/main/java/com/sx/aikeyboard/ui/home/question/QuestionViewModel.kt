/*
 * Loads relationship stages, stage questions and user lists through the two use cases inside
 * launchIo coroutines, and publishes each result in a StateFlow for the UI to observe. Each public
 * function writes only its own flow, replacing the whole value, so calls need no set order.
 */
package com.sx.aikeyboard.ui.home.question

import androidx.lifecycle.ViewModel
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.model.question.RecommendedQuestions
import com.sx.multiplatform.domain.model.question.RelationshipStages
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.QuestionUseCase
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class QuestionViewModel internal constructor(
    private val questionUseCase: QuestionUseCase,
    private val userUseCase: UserUseCase
) : ViewModel() {
    private val _relationshipQuestions = MutableStateFlow<List<RelationshipStages>>(emptyList())
    val relationshipQuestions = _relationshipQuestions.asStateFlow()

    private val _recommendedQuestions = MutableStateFlow<List<RecommendedQuestions>>(emptyList())
    val recommendedQuestions = _recommendedQuestions.asStateFlow()

    /**
     * Nullable so that a null fetch result stays distinct from an empty list, which means no user
     * matched the stage.
     */
    private val _userList = MutableStateFlow<List<User>?>(emptyList())
    val userList = _userList.asStateFlow()

    /**
     * Maps a stage id to the users whose relationshipStatus equals it; the list size gives the
     * stage count.
     */
    private val _targetUserCountMap = MutableStateFlow<Map<String, List<User>>>(mutableMapOf())
    val targetUserCountMap = _targetUserCountMap.asStateFlow()

    /**
     * The empty default selects the stage list; any other value is used as the stage for
     * recommended questions.
     */
    fun getQuestionPreData(stage: String = "") =
        launchIo {
            // 当 stage 为空时，获取关系阶段列表，否则获取推荐问题列表
            if (stage.isEmpty()) {
                _relationshipQuestions.value = questionUseCase.getRelationshipStages()
            } else {
                _recommendedQuestions.value = questionUseCase.getRecommendedQuestions(stage)
            }
        }

    fun getStageTargetCount() =
        launchIo {
            val userList = userUseCase.fetchUserList()
            // 用户列表为空时不写入任何阶段
            val stageUsers = mutableMapOf<String, List<User>>()
            // Keys come from the cached config, not from relationshipQuestions, so users whose
            // status matches no cached stage id are left out.
            for (stage in AppBaseConfigCache.getRelationshipStages()) {
                if (userList != null) {
                    // Every stage gets an entry, even an empty list, so two stages with three
                    // users and none give sizes 3 and 0.
                    stageUsers[stage.id] = userList.filter { it.relationshipStatus == stage.id }
                }
            }
            // Assigned once after the loop, so observers see the finished map, never a partial
            // one.
            _targetUserCountMap.value = stageUsers
        }


    /**
     * 查询目标列表
     */
    fun getUserList(stage: String,block:  (List<User>?)->Unit={}) =
        launchIo {
            // Fetches the full user list each call and keeps only users in the given stage.
            _userList.value = userUseCase.fetchUserList()?.filter { it.relationshipStatus == stage }
            block(_userList.value)
        }
}
