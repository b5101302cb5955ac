/*
 * Keeps the profile screen's user state and passes profile actions to UserUseCase. userInfo starts
 * from the locally stored user, and later fetches or edits replace it. Suspending work runs in
 * launchIo blocks, so callers get results through userInfo or their callbacks rather than return
 * values.
 */
package com.sx.aikeyboard.ui.home.profile

import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.multiplatform.QiNiuCloud
import com.sx.multiplatform.base.coroutines.launchIo
import com.sx.multiplatform.domain.global.UserCache
import com.sx.multiplatform.domain.model.user.QiNiuCloudConfig
import com.sx.multiplatform.domain.model.user.UnregisterAccount
import com.sx.multiplatform.domain.model.user.User
import com.sx.multiplatform.domain.usecase.UserUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.showShortToast

class ProfileViewModel(private val userUseCase: UserUseCase) : ViewModel() {

    private val _qiNiuCloudConfig = MutableStateFlow<QiNiuCloudConfig?>(null)

    /**
     * Read once from local storage at construction; fetchAndCacheUserInfo and updateUserInfo
     * replace it afterwards.
     */
    val userInfo = MutableStateFlow(userUseCase.getLocalUser())

    private val _unregisterAccount = MutableStateFlow<UnregisterAccount?>(null)

    fun fetchAndCacheUserInfo() = launchIo {
        // A null fetch leaves both UserCache and userInfo unchanged.
        userUseCase.fetchUser()?.let {
            UserCache.setUser(it)
            userInfo.value = it
        }
    }

    fun getCurUserInfo(): User? {
        return userUseCase.getLocalUser()
    }

    fun uploadFileToQiNiuCloud(fileUri: String?, uploadScene: String) = launchIo {
        // The config is fetched first; if it is null, QiNiuCloud gets null for the token, key and
        // URL.
        _qiNiuCloudConfig.value = userUseCase.fetchQiNiuCloudConfig(uploadScene)
        QiNiuCloud().uploadFile(
            fileUri,
            _qiNiuCloudConfig.value?.uploadToken,
            _qiNiuCloudConfig.value?.fileKey,
            _qiNiuCloudConfig.value?.accessUrl
        )
    }

    fun saveInviteCodeUsedStatus(used: Boolean) {
        userUseCase.setInviteCodeUsed(used)
    }

    fun getInviteCodeUsedStatus(): Boolean {
        return userUseCase.hasUsedInviteCode()
    }

    fun unregisterAccount(block: ((String?) -> Unit)) = launchIo {
        _unregisterAccount.value = userUseCase.unregisterAccount()
        // block gets null when unregisterAccount returns null.
        block(_unregisterAccount.value?.message)
    }

    fun updateUserInfo(
        avatarUrl: String? = null,
        gender: String? = null,
        age: Int? = null,
        nickname: String? = null,
        profession: String? = null,
        mbti: String? = null,
        block: () -> Unit = {}
    ) = launchIo {
        // A null result is written too and clears userInfo; the toast and block run only on a
        // non-null user.
        userInfo.value = userUseCase.updateUser(avatarUrl, gender, age, nickname, profession, mbti)
        if (userInfo.value != null) {
            showShortToast("修改成功")
            block()
        }
    }
}
