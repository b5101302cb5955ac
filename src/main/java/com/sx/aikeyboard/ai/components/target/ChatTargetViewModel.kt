/*
 * Exposes the current user and the current chat target, both read from and written to the use
 * cases rather than stored here. It loads the chat target list on an IO coroutine and publishes a
 * result to the LiveData only when it differs from the last one loaded. isNotLogin sends the user
 * to the login route when no user is present.
 */
package com.sx.aikeyboard.ai.components.target

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.android.framework.base.ktx.showToast
import com.sx.business.domain.model.user.ChatTargetListResult
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.business.domain.usecase.CurrentChaTargetUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.user.User
import com.therouter.TheRouter
import javax.inject.Inject
import kotlinx.coroutines.Job

class ChatTargetViewModel @Inject constructor(
    val aiChatUseCase: AIChatUseCase,
    val userUseCase: UserUseCase,
    val currentChaTargetUseCase: CurrentChaTargetUseCase
) : ViewModel() {

    /**
     * Starts as null and is updated only when a new result is posted; the comparison uses the
     * result's equals.
     */
    private var lastChatTargetListResult: ChatTargetListResult? = null
    val chatTargetListLivedata: MutableLiveData<ChatTargetListResult> =
        MutableLiveData<ChatTargetListResult>()

    /**
     * Nothing is stored here, so the value is shared with every other user of
     * currentChaTargetUseCase.
     */
    var charTargetUser:User?
        get() = currentChaTargetUseCase.getCurrentTarget()
        set(value) = currentChaTargetUseCase.setCurrentTarget(value)

    val curUserInfo: User?
        get() = userUseCase.getCurrentUser()

    /**
     * Returns false if a current user exists. Otherwise it shows a toast, navigates to the login
     * route and returns true, so callers should stop on true.
     */
    fun isNotLogin(): Boolean {
        curUserInfo?.let {
            return false
        }
        showToast("请先登录")
        TheRouter.build("/login/judicator").navigation()
        return true
    }

    fun queryChatTargetList(): Job = launchIo {
        val chatTargetResult = userUseCase.getChatTargetList()
        Log.d("ChatTargetFullScreenView", "queryChatTargetList: $chatTargetResult")
        // A result equal to the previous one leaves the LiveData untouched, so observers are not
        // notified again. postValue is used because this runs off the main thread.
        if (chatTargetResult != lastChatTargetListResult) {
            lastChatTargetListResult = chatTargetResult
            chatTargetListLivedata.postValue(chatTargetResult)
            Log.d("ChatTargetFullScreenView", "queryChatTargetList: $chatTargetResult")
        }
    }

    /**
     * Runs logout on the IO coroutine; the returned Job lets callers wait for it or cancel it.
     */
    fun clearAllOfChatTarget() = launchIo { userUseCase.logout() }


}
