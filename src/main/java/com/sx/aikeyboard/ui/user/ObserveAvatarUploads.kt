package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.MutableState
import com.sx.aikeyboard.ui.home.profile.ProfileViewModel
import com.sx.multiplatform.base.communication.EventBus
import kotlinx.coroutines.CoroutineScope

/**
 * 监听头像上传的协程扩展函数
 *
 * 【业务流程】
 * 1. 监听事件总线，过滤出头像上传事件
 * 2. 接收上传结果（成功/失败）
 * 3. 更新 UI 状态（头像、错误提示、加载状态）
 * 4. 调用后端 API 更新用户信息
 *
 * 【处理逻辑】
 * 1. SUCCESS：更新头像 URL，调用后端 API 保存
 * 2. ERROR：显示错误提示，隐藏加载状态
 * 3. 其他：隐藏加载状态，显示错误提示
 *
 * @param avatar 头像 URL 状态
 * @param hasShownError 错误提示状态
 * @param userViewModel 用户资料 ViewModel（延迟初始化）
 * @param showLoading 加载状态
 */
suspend fun CoroutineScope.observeAvatarUploads(
    avatar: MutableState<String>,
    hasShownError: MutableState<Boolean>,
    userViewModel: Lazy<ProfileViewModel>,
    showLoading: MutableState<Boolean>
) {
    // 1. 监听事件总线流
    val eventFlow = EventBus.events
    
    // 2. 过滤上传事件流
    val uploadEventFlow = UploadEventFlow(eventFlow)

    // 3. 转换为上传结果
    val uploadResultFlow = UploadResultFlow(uploadEventFlow)
    
    // 4. 收集上传结果
    uploadResultFlow.collect(AvatarUploadCollector(
        scope = this,
        avatar = avatar,
        hasShownError = hasShownError,
        userViewModel = userViewModel,
        showLoading = showLoading
    ))

}
