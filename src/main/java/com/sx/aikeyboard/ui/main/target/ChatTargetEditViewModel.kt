/*
 * Picks default avatar URLs from AppBaseConfigCache by gender, taking the gender from the
 * UserCache user where none is passed. The random pickers return an empty string for an empty
 * list, and refreshDefaultAvatar publishes a whole list through defaultAvatar.
 */
package com.sx.aikeyboard.ui.main.target

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.multiplatform.domain.global.AppBaseConfigCache
import com.sx.multiplatform.domain.global.UserCache
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ChatTargetEditViewModel @Inject constructor(
    ): ViewModel() {
    val defaultAvatar = MutableLiveData<List<String>>(listOf())
    /**
     * 根据性别随机获取一个默认头像
     * @param gender 性别，F-女性
     * @return 随机头像地址
     */
    fun getRandomAvatarsByGender(gender: String): String {
        // Only the exact value "F" selects the female list; any other string, including an empty
        // one, falls to the male list.
        val avatars = if (gender == "F") {
            AppBaseConfigCache.getFemaleDefaultAvatars().randomOrNull()
        } else {
            AppBaseConfigCache.getMaleDefaultAvatars().randomOrNull()
        }
        return avatars ?: ""
    }

    fun getRandomDefaultAvatar(): String {
        val user = UserCache.getUser()
        // Uses the opposite gender's list; with no cached user, the check fails and the female
        // list is used.
        val avatars = if (user?.gender == "F") {
            // 女性用户获取男性头像
            AppBaseConfigCache.getMaleDefaultAvatars()
        } else {
            // 男性用户获取女性头像
            AppBaseConfigCache.getFemaleDefaultAvatars()
        }
        return avatars.randomOrNull() ?: ""
    }

    fun refreshDefaultAvatar() {
        // Uses the user's own gender, unlike getRandomDefaultAvatar; assigning value directly
        // requires the main thread.
        defaultAvatar.value = if (UserCache.getUser()?.gender == "F") {
            AppBaseConfigCache.getFemaleDefaultAvatars()
        } else {
            AppBaseConfigCache.getMaleDefaultAvatars()
        }
    }

}
