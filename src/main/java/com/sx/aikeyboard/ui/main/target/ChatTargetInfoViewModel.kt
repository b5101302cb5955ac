/*
 * Saves a chat target through AppChatTargetUseCase inside launchIo and picks a random default
 * avatar for the signed-in user.
 */
package com.sx.aikeyboard.ui.main.target

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.usecase.AppChatTargetUseCase
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.User
import javax.inject.Inject
import kotlinx.coroutines.Job

@StabilityInferred(parameters = 0)
class ChatTargetInfoViewModel @Inject constructor(
    private val appChatTargetUseCase : AppChatTargetUseCase
)  : ViewModel() {

    val defaultAvatar = MutableLiveData<List<String>>(listOf())

    /**
     * Null fields get defaults: age 30 and empty strings elsewhere. relationshipName is sent only
     * when the status is "custom", so a status of "friend" sends null even if a name is set. The
     * returned Job lets the caller wait on the save or cancel it.
     */
    fun addTargetUser(targetUser: User?): Job = launchIo{
        appChatTargetUseCase.saveChatTarget(
            targetUser?.avatarUrl ?: "",
            targetUser?.nickname ?: "",
            targetUser?.age ?: 30,
            targetUser?.relationshipStatus ?: "",
            targetUser?.gender ?: "",
            targetUser?.profession ?: "",
            if(targetUser?.relationshipStatus == "custom") targetUser?.relationshipName else null
        )
    }

    fun getRandomDefaultAvatar(): String {
        // Opposite-gender rule: a female user gets a male avatar, and anyone else, including no
        // cached user, gets a female one; an empty list yields "".
        val user = UserCache.getUser()
        val avatars = if (user?.gender == "F") {
            // 女性用户获取男性头像
            AppBaseConfigCache.getMaleDefaultAvatars()
        } else {
            // 男性用户获取女性头像
            AppBaseConfigCache.getFemaleDefaultAvatars()
        }
        return avatars.randomOrNull() ?: ""
    }

}
