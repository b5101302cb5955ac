/*
 * Loads the AI reply screen's state through AIChatUseCase and UserUseCase and exposes each result
 * in its own LiveData for the view to observe. Every query method starts a coroutine, through
 * launchIo or viewModelScope, and returns its Job so the caller can cancel or join it. The reply
 * requests read the current category from TopNavigationBar and the target id from
 * ChatTargetFullScreenView when they run, not from targetUser. refreshReplyMainWhenViewResume
 * stores the free-chance count that onChatTargetSelected reuses later, so the count is 0 until the
 * first resume refresh.
 */
package com.sx.aikeyboard.ai.feature.reply

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.aikeyboard.ai.common.model.BetterMode
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.ai.DirectBetterParams
import com.sx.business.domain.model.ai.HintTextItem
import com.sx.business.domain.model.ai.ReplyDetail
import com.sx.business.domain.model.ai.ReplyType
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.multiplatform.domain.model.user.User
import com.therouter.TheRouter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.TopNavigationBar
import unnamed.ChatTargetFullScreenView
import javax.inject.Inject

class AIReplyMainViewModel @Inject constructor(
    val aiChatUseCase: AIChatUseCase,
    val userUseCase: UserUseCase
) : ViewModel() {
    //当前可用的聊天次数
    private var cachedFreeChances = 0

    //回复主界面的提示文字
    val replyMainTextLiveData: MutableLiveData<HintTextItem> = MutableLiveData<HintTextItem>()

    //判断ai聊天的用户是否还有体验次数
    val checkHasAIAssistantPermissionLiveData: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    //判断输入回复内容，是否有权限
    val checkHasReplyPermissionLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /** 用户选择类型后，返回的fans对应的聊天话术 */
    val replyDetailListLivedata: MutableLiveData<List<ReplyDetail?>?> by lazy {
        // Created on first access, so the code that posts and the code that observes share one
        // instance.
        MutableLiveData<List<ReplyDetail?>?>()
    }
    /**标签首页列表 */
    val replyHomeCategoryListLiveData = MutableLiveData<List<Category?>?>()

    //当前回复的效果类型
    val replyTypeLivedata: MutableLiveData<List<ReplyType?>?> =
        MutableLiveData<List<ReplyType?>?>()

    val shortVideoUrlValidRetLiveData: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * Posts the result of the "ai_assistant" availability check when the coroutine finishes, so
     * observers get the value some time after this call returns.
     */
    fun checkExperiencesCountForAIAssistant(): Job {
        return launchIo {
            val hasPermission = aiChatUseCase.checkAvailable("ai_assistant")
            checkHasAIAssistantPermissionLiveData.postValue(hasPermission)
        }
    }

    //todo 需要查看这里拿，不是用的是一个吧
    fun checkExperiencesCountForReply(): Job {
        // Runs the same "ai_assistant" check but posts into checkHasReplyPermissionLiveData, so
        // observers of the reply permission are kept apart from observers of the assistant
        // permission.
        return launchIo {
            val hasPermission = aiChatUseCase.checkAvailable("ai_assistant")
            checkHasReplyPermissionLiveData.postValue(hasPermission)
        }
    }

    /**
     * Calls userUseCase on every access with no caching, so isNotLogin always checks the current
     * login state.
     */
    val curUserInfo: User?
        get() = userUseCase.getCurrentUser()

    //检验输入的短视频链接是否合法
    fun checkShortVideoUrlValid(text: String): Job {
        return launchIo {
            val result = aiChatUseCase.checkShortVideoUrl(text)
            shortVideoUrlValidRetLiveData.postValue(result)
        }
    }

    /**
     * With no current user it shows a toast, routes to "/login/judicator" and returns true, so
     * callers should stop their action when it returns true.
     */
    fun isNotLogin(): Boolean {
        if (curUserInfo == null) {
            showToast("请先登录")
            TheRouter.build("/login/judicator").navigation()
            return true
        }
        return false
    }

    //目标对象
    var targetUser: User? = User.Companion.createEmpty()

    /**
     * Does not fetch the profile again; the hint uses the count cached by the last resume refresh.
     */
    fun onChatTargetSelected(targetUser: User?) {
        this.targetUser = targetUser
        //回复的目标对象修改时,刷新提示文字
        updateReplyMainHintText(cachedFreeChances)
    }

    /**
     * 通过直接输入文字，请求效果类型
     * @param text 回复内容
     */
    fun queryBetterTypeListByInputContent(
        text: String,
        mode: BetterMode,
        directions: List<String>? = null,
        isRetry: Boolean = false
    ): Job {
        return viewModelScope.launch {
            val category: Category? = TopNavigationBar.getCurrentCategory()
            // EXPRESS maps to "EXPRESS", and any other mode value maps to "POLISH".
            val betterModeName: String = if (mode == BetterMode.EXPRESS) "EXPRESS" else "POLISH"
            if (betterModeName.isEmpty()) {
                val replyType = aiChatUseCase.getReplyTypesWithTone(
                    text, betterModeName,
                    ChatTargetFullScreenView.chatTargetUser?.id
                )
                replyType?.forEach {
                    it.extraBetterMode = betterModeName
                }
                replyTypeLivedata.postValue(replyType)
            }
            // isRetry is sent as inKeyboard, and directions go to botDiagList, which stays null
            // when the caller gives none.
            val betterParams = DirectBetterParams(
                content = text,
                betterMode = betterModeName,
                category = category?.type,
                targetId = ChatTargetFullScreenView.chatTargetUser?.id, botDiagList = directions,
                inKeyboard = isRetry
            )
            val replyDetail = aiChatUseCase.getDirectBetterReplies(betterParams)
            replyDetailListLivedata.postValue(replyDetail)
        }
    }

    fun queryReplyHomeList(): Job{
        return viewModelScope.launch {
            val currentCat = aiChatUseCase.getCategoriesByGroup(ChatTargetFullScreenView.chatTargetUser?.id)

            // Skips the post when the new list equals the current value. The value can lag behind
            // a postValue that has not been dispatched yet.
            if (replyHomeCategoryListLiveData.value != currentCat){
                replyHomeCategoryListLiveData.postValue(currentCat)
            }
        }
    }

    /**
     * 通过粘贴聊天记录，请求效果类型
     */
    fun queryReplyTypeListByPasteText(
        text: String,
        inKeyboard: Boolean = false
    ): Job {
        return viewModelScope.launch {
            val category: Category? = TopNavigationBar.getCurrentCategory()
            // With no category, reply types come from the scene and land in replyTypeLivedata.
            // With a category, the reply details use the category type and its name as the only
            // reply, and they land in replyDetailListLivedata. Observers must watch both.
            if (category == null) {
                replyTypeLivedata.postValue(
                    aiChatUseCase.getReplyTypesByScene(
                        content = text,
                        targetId = ChatTargetFullScreenView.chatTargetUser?.id
                    )
                )
            } else {
                val list = aiChatUseCase.getReplyDetailsForContext(
                    botDialog = text,
                    conversationType = category.type,
                    targetId = ChatTargetFullScreenView.chatTargetUser?.id,
                    replies = listOf(category.name),
                    inKeyboard = inKeyboard
                )
                replyDetailListLivedata.postValue(list)
            }
        }
    }

    fun refreshReplyMainWhenViewResume(): Job {
        return viewModelScope.launch {
            val userProfileDetail = userUseCase.getUserProfileDetail()
            // If the profile or its extraInfo is missing, the count falls back to 0.
            val freeChances = userProfileDetail?.extraInfo?.freeChances ?: 0
            // Cached so that a later change of chat target can refresh the hint without another
            // profile request.
            cachedFreeChances = freeChances
            updateReplyMainHintText(freeChances)
        }
    }

    private fun updateReplyMainHintText(freeChances: Int) {}
}
