/*
 * Collects avatar upload results into shared Compose state. On success it stores the URL, clears
 * the error flag and asks the profile view model to save it. Then a coroutine in the given scope
 * checks 200 ms later whether the saved user info matches. Any other status hides loading, sets
 * the error flag and shows a toast.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.multiplatform.QiNiuUploadResult
import com.sx.aikeyboard.multiplatform.QiNiuUploadStatus
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.showShortToast

/**
 * 头像上传流收集器
 *
 * 【业务流程】
 * 监听头像上传流，接收上传结果并更新UI状态
 *
 * 【处理逻辑】
 * 1. SUCCESS：上传成功，更新头像URL并清除错误标记，调用后端API，200毫秒后检查是否已生效
 * 2. ERROR：上传失败，显示错误提示，隐藏加载状态
 * 3. 其他：异常情况，隐藏加载状态，显示错误提示
 */
class AvatarUploadCollector(
    private val scope: CoroutineScope,
    private val avatar: MutableState<String>,
    private val hasShownError: MutableState<Boolean>,
    private val userViewModel: Lazy<ProfileViewModel>,
    private val showLoading: MutableState<Boolean>
) : FlowCollector<QiNiuUploadResult> {
    override suspend fun emit(value: QiNiuUploadResult) {
        handleUploadResult(value)
    }

    /**
     * 处理七牛上传结果
     */
    private suspend fun handleUploadResult(event: QiNiuUploadResult) {
        when (event.status) {
            QiNiuUploadStatus.SUCCESS -> {
                // A null URL becomes an empty string before it is stored and compared.
                val newAvatarUrl = event.avatar ?: ""
                updateAvatarState(newAvatarUrl)
                updateErrorFlag(false)
                // avatar.value was just set from newAvatarUrl; the trailing lambda hides loading
                // whenever updateUserInfo invokes it.
                userViewModel.value.updateUserInfo(
                    avatarUrl = avatar.value,
                ) {
                    hideLoading(showLoading)
                }
                // 200毫秒后若用户信息中的头像仍未更新且仍在加载，隐藏加载状态并标记错误
                scope.launch {
                    // Running in a separate coroutine lets emit return at once, so the next result
                    // can be collected during the wait.
                    delay(200)
                    // 检查后端是否已更新数据
                    val currentUserInfo = userViewModel.value.userInfo.value
                    // The error is flagged only if the avatar still differs (null user info counts
                    // as differing) and loading is still shown, so an earlier callback that hid
                    // loading prevents it.
                    if (currentUserInfo?.avatarUrl != newAvatarUrl) {
                        if (showLoading.value) {
                            hideLoading(showLoading)
                            updateErrorFlag(true)
                        }
                    }
                }
            }

            QiNiuUploadStatus.ERROR -> {
                hideLoading(showLoading)
                updateErrorFlag(true)
                showShortToast("头像上传失败")
            }

            else -> {
                // 处理其他状态
                hideLoading(showLoading)
                updateErrorFlag(true)
                showShortToast("修改失败")
            }
        }
    }

    private fun updateAvatarState(url: String) {
        avatar.value = url
    }

    private fun updateErrorFlag(shown: Boolean) {
        hasShownError.value = shown
    }

    private fun hideLoading(state: MutableState<Boolean>) {
        state.value = false
    }
}
