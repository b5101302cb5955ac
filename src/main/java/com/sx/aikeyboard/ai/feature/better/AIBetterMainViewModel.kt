/*
 * Backs the AI "better" screen by exposing LiveData for the hint text, keyboard resource state,
 * permission result and category list. A profile refresh fetches the free-use count and caches it,
 * then rebuilds the hint text from the current user's VIP state; selecting a chat target rebuilds
 * it from that cache. Work launched on viewModelScope sets values directly, while launchIo work
 * publishes with postValue.
 */
package com.sx.aikeyboard.ai.feature.better

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.ai.Category
import com.sx.business.domain.model.app.KeyboardResourceState
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.business.domain.usecase.KeyboardResourceDownloadUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.multiplatform.domain.model.user.User
import com.therouter.TheRouter
import kotlinx.coroutines.launch
import unnamed.ChatTargetFullScreenView
import javax.inject.Inject

/**
 * #Description: #AI更好模块代码
 */
class AIBetterMainViewModel @Inject constructor(
    val aiChatUseCase: AIChatUseCase, val userUseCase: UserUseCase,
    val keyboardResourceUseCase: KeyboardResourceDownloadUseCase
) : ViewModel() {
    val mainHintTextLiveData = MutableLiveData<String>()
    val keyboardResourceStateLiveData = MutableLiveData<KeyboardResourceState>()
    var targetUser: User? = User.createEmpty()
    val checkHasBetterPermissionLiveData = MutableLiveData<Pair<Boolean, InputType>>()
    val betterHomeCategoryListLiveData = MutableLiveData<List<Category>>()
    /**
     * Last free-use count from refreshUserProfileWhenViewResume; stays 0 until that refresh
     * finishes, so an earlier onChatTargetSelected shows 0.
     */
    private var cachedFreeChances: Int = 0

    /**
     * 获取当前用户信息
     */
    fun getCurUserInfo(): User? {
        return userUseCase.getCurrentUser()
    }

    /**
     * 没登录弹窗提示
     */
    fun isNotLogin(): Boolean {
        // A null current user shows a toast, opens the login route and returns true, so callers
        // should stop when this returns true.
        getCurUserInfo() ?: run {
            showToast("请先登录")
            TheRouter.build("/login/judicator").navigation()
            return true
        }
        return false
    }

    private fun updateHintText(freeChances: Int) = viewModelScope.launch {
        val user = getCurUserInfo()
        // Hint precedence: lifetime VIP first, then timed VIP with remaining days, otherwise the
        // free-use count.
        if (user?.isVip == true) {
            if (user.isLifetimeVip) {// 永久会员
                mainHintTextLiveData.value = "永久 VIP"
            } else {
                // 计算会员剩余天数
                val expireTime = user.vipInfo?.expireTime
                val remainingDays = calculateRemainingDays(expireTime)
                mainHintTextLiveData.value = "VIP剩余天数：${remainingDays}天"
            }
        } else {
            // 普通用户，显示剩余免费次数
            mainHintTextLiveData.value = "剩余免费次数：${freeChances}次"
        }
    }

    private fun calculateRemainingDays(expireTime: Long?): Long {
        // A missing or non-positive expiry yields 0 days instead of a negative count.
        if (expireTime == null || expireTime <= 0L) return 0
        try {
            val currentTime = System.currentTimeMillis()
            val diff = expireTime - currentTime
            if (diff <= 0) return 0
            val millisInDay = 24 * 60 * 60 * 1000L
            // Partial days round up: 36 hours left gives 1.5, shown as 2 days; anything over 0 ms
            // counts as at least 1.
            return Math.ceil(diff.toDouble() / millisInDay).toLong()
        } catch (e: Exception) {
            return 0
        }
    }

    /**
     * 下载键盘资源，并收集资源状态
     */
    fun launchKeyboardResourceStateCollection() = launchIo {
        // The download call runs to completion before collection starts; collect then suspends,
        // mirroring every state until the job is cancelled.
        keyboardResourceUseCase.downloadResources()
        keyboardResourceUseCase.getResourceStateFlow().collect { keyboardResourceState ->
            keyboardResourceStateLiveData.postValue(keyboardResourceState)
        }
    }

    val externalPlaceholder get() = aiChatUseCase.getInputPlaceholder()
    fun queryBetterHomeList() = viewModelScope.launch {
        val curUser = ChatTargetFullScreenView.chatTargetUser
        val queryCategories = aiChatUseCase.getCategories(curUser?.id)
        // Posts only when the fetched list differs by equality, so observers aren't re-notified
        // with identical categories.
        if (betterHomeCategoryListLiveData.value != queryCategories) {
            betterHomeCategoryListLiveData.postValue(queryCategories)
        }
    }

    // 检查查询是否有权限使用Ai更好功能
    fun checkExperiencesCountForBetter(inputType: InputType) = launchIo {
        val available = aiChatUseCase.checkAvailable("ai_assistant")
        // A null or false availability both count as no permission; the input type rides along so
        // the observer knows which input triggered the check.
        checkHasBetterPermissionLiveData.postValue(Pair(available == true, inputType))
    }

    fun refreshUserProfileWhenViewResume() = viewModelScope.launch {
        val userProfileDetail = userUseCase.getUserProfileDetail()
        // A missing profile or field falls back to 0 free uses.
        cachedFreeChances = userProfileDetail?.extraInfo?.freeChances ?: 0
        updateHintText(cachedFreeChances)
    }

    fun onChatTargetSelected(targetUser: User?) {
        this.targetUser = targetUser
        // Reuses the cached count rather than fetching the profile again.
        updateHintText(cachedFreeChances)
    }
}
