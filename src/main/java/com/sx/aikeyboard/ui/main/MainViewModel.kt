package com.sx.aikeyboard.ui.main

import androidx.lifecycle.viewModelScope
import com.sx.android.framework.base.activity.BaseViewModel
import com.sx.business.data.local.storage.UserLocalDataSource
import com.sx.business.domain.model.payment.UnfinishedOrder
import com.sx.business.domain.usecase.AndroidAppUpdateUseCase
import com.sx.business.domain.usecase.KeyboardResourceDownloadUseCase
import com.sx.business.domain.usecase.UnfinishedOrderUseCase
import com.sx.business.domain.usecase.UserUseCase
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.therouter.TheRouter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val keyboardResourceDownloadUseCase: KeyboardResourceDownloadUseCase,
    private val androidAppUpdateUserCase: AndroidAppUpdateUseCase,
    private val unfinishedOrderUseCase: UnfinishedOrderUseCase,
    private val localDataSource: UserLocalDataSource,
    private val userUseCase: UserUseCase
) : BaseViewModel() {

    private val TAG = "MainViewModel"

    private val _uiState = MutableStateFlow(MainActivityUiState())
    val uiState: StateFlow<MainActivityUiState> = _uiState.asStateFlow()

    /** 倒计时协程任务 */
    private var countdownJob: Job? = null

    /** 格式化倒计时显示文本 */
    private fun formatCountdown(remainingTimeMillis: Long): String {
        val totalSeconds = remainingTimeMillis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /** 启动倒计时，每秒重新启动一次以刷新显示 */
    private fun startCountdown(order: UnfinishedOrder) {
        countdownJob = viewModelScope.launch {
            val remaining = order.getRemainingTime()
            if (remaining <= 0) {
                Log.d(TAG, "未完成订单倒计时结束，自动删除")
                dismissUnfinishedOrder()
            } else {
                val timeText = formatCountdown(remaining)
                _uiState.value = _uiState.value.copy(
                    countdownText = "优惠倒计时 $timeText"
                )
                delay(1000)
                startCountdown(order)
            }
        }
    }

    /** 检查是否有未完成订单 */
    fun checkUnfinishedOrder() {
        // 取消计时任务
        countdownJob?.cancel()
        countdownJob = null

        viewModelScope.launch {
            Log.d(TAG, "检查未完成订单")
            val order = unfinishedOrderUseCase.getValidUnfinishedOrder()

            if (order != null) {
                Log.d(TAG, "发现有效的未完成订单: productId=${order.productId}, remainingTime=${order.getRemainingTime()}")
                _uiState.value = _uiState.value.copy(
                    showUnfinishedOrderBanner = true,
                    unfinishedOrder = order
                )

                // 启动倒计时精确显示
                startCountdown(order)
            } else {
                Log.d(TAG, "没有有效的未完成订单")
                _uiState.value = _uiState.value.copy(
                    showUnfinishedOrderBanner = false,
                    unfinishedOrder = null
                )
            }
        }
    }

    /** 关闭未完成订单提醒 */
    fun dismissUnfinishedOrder() {
        Log.d(TAG, "关闭未完成订单提醒")
        countdownJob?.cancel()
        countdownJob = null
        unfinishedOrderUseCase.clearUnfinishedOrder()
        _uiState.value = _uiState.value.copy(
            showUnfinishedOrderBanner = false,
            unfinishedOrder = null,
            countdownText = ""
        )
    }

    /** 判断是否是首次进入预览聊天页面 */
    val isFirstVisitPreviewChat: Boolean
        get() = localDataSource.consumeFirstVisitPreviewChat()

    ///////////////////////////////////////////
    /// 执行初始化的操作

    /** 合规时完成时执行初始化 */
    fun launchInitAfterComplianceCompleted(): Job = launchIO {
        keyboardResourceDownloadUseCase.downloadResources()
    }

    fun launchRequestWhenOnResume(): Job = launchIO {
        val profile = userUseCase.getUserProfileDetail()
        _uiState.value = _uiState.value.copy(
            unreadCount = try {
                profile?.unreadFeedbackReplyCount?.toLong() ?: 0L
            } catch (e: Exception) {
                0L
            }
        )
    }

    override fun onCleared() {
        super.onCleared()
        countdownJob?.cancel()
        countdownJob = null
    }
    ////////////////////////////////////////////////////////////////////////

    /** 立即支付 */
    fun payNow() {
        val order = _uiState.value.unfinishedOrder ?: return
        Log.d(TAG, "立即支付未完成订单: productId=${order.productId}, paymentMethod=${order.paymentMethod}")
        // 跳转到会员支付页面，携带必要参数
        TheRouter.build("/payment/membership")
            .withString("productId", order.productId)
            .withString("paymentMethod", order.paymentMethod)
            .navigation()

        // 点击后关闭提示
        dismissUnfinishedOrder()
    }

    /** 每次程序冷启动时查询app是否需要更新 */
    fun queryAppUpdateInfoForColdStart(): Job = launchIO {
        val updateInfo = androidAppUpdateUserCase.getUpdateInfo("cold_start")
        if (updateInfo?.isNeedUpdate != true) {
            // 不需要更新才检测邀请有礼弹窗信息
            _uiState.value = _uiState.value.copy(inviteRewardInfo = updateInfo)
        }
    }

}
