/*
 * Backs an AI tools screen with LiveData for category groups, reply types and a topic permission
 * flag, each filled from AIChatUseCase in a coroutine. The topic and home queries take the chat
 * target id from ChatTargetFullScreenView, while onChatTargetSelected stores its user in
 * targetUser.
 */
package com.sx.aikeyboard.ai.feature.tools

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.model.ai.CategoryGroup
import com.sx.business.domain.model.ai.ReplyType
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.multiplatform.domain.model.user.User
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ChatTargetFullScreenView

class AIToolsMainViewModel @Inject constructor(
    var aiChatUseCase: AIChatUseCase,
    val userUseCase: UserUseCase,
) : ViewModel() {

    val toolsListLiveData = MutableLiveData<List<CategoryGroup>>()
    val replyTypeLivedata = MutableLiveData<List<ReplyType>>()

    var targetUser: User? = User.createEmpty()
    val checkHasTopicPermissionLiveData = MutableLiveData<Boolean>()


    fun checkExperiencesCountForTool() = launchIo {
        // postValue lets the flag be set from the background coroutine that launchIo starts.
        checkHasTopicPermissionLiveData.postValue(aiChatUseCase.checkAvailable("ai_assistant"))
    }

    fun onChatTargetSelected(targetUser: User?) {
        this.targetUser = targetUser;
    }

    /**
     * 获取某个主题的回复类型
     */
    fun queryReplyTypeByTopicText(text: String) = viewModelScope.launch {

        replyTypeLivedata.postValue(aiChatUseCase.getReplyTypes(text, ChatTargetFullScreenView.chatTargetUser?.id))
    }


    /**
     * 查询AI工具首页的内容
     */
    fun queryToolsHomeList() = viewModelScope.launch {
        val result = aiChatUseCase.getCategoryGroups(ChatTargetFullScreenView.chatTargetUser?.id)
        // Elvis binds tighter than !=, so a null current value counts as empty: an empty first
        // result is never posted, and an unchanged list is not re-posted.
        if (toolsListLiveData.value ?: emptyList() != result) {
            toolsListLiveData.postValue(result)
        }
    }

    private var cachedFreeChances:Int = 0

    /**
     * 当view*onResume*时需要刷新用户资料
     */
    fun refreshUserProfileWhenViewResume() = viewModelScope.launch {
        val user = userUseCase.getUserProfileDetail()
        // A missing profile or missing extra info leaves the count at 0.
        cachedFreeChances = user?.extraInfo?.freeChances ?: 0
    }


}
