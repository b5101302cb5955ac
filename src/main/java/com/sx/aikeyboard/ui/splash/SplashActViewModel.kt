/*
 * Exposes two use-case calls to the splash screen: a synchronous lookup of the locally stored
 * current user, and a keyboard resource download started through launchIo, whose returned Job the
 * caller may keep or ignore.
 */
package com.sx.aikeyboard.ui.splash

import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.business.domain.usecase.KeyboardResourceDownloadUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.multiplatform.domain.model.user.User
import kotlinx.coroutines.Job
import javax.inject.Inject

class SplashActViewModel @Inject constructor(
    private val userUseCase: UserUseCase,
    private val keyboardResourceDownloadUseCase: KeyboardResourceDownloadUseCase
) : ViewModel() {

    fun getCurUserInfo(): User? {
        return userUseCase.getCurrentUser()
    }

    /**
     * 启动键盘资源下载任务
     * 这是一个非阻塞操作，在后台执行
     */
    fun launchKeyboardResourceDownload(): Job = launchIo {
        keyboardResourceDownloadUseCase.downloadResources()
    }
}
