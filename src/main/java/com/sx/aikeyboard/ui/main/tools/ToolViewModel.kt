/*
 * Exposes the tool home screen state to the UI as a read-only StateFlow that starts as Loading.
 * Each load call launches a coroutine that resets the state to Loading, shows any local cache,
 * then fetches from the network. A fetched result is saved to the cache, published and has its
 * banner images preloaded. When the fetch returns null or throws, a shown cache stays on screen,
 * and Error is published only when no cache exists. Refresh simply reruns the same load.
 */
package com.sx.aikeyboard.ui.main.tools

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sx.android.framework.core.imageloader.ImageLoader
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.domain.model.tool.ChatToolHome
import com.sx.multiplatform.domain.usecase.ToolUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 工具页面ViewModel
 *
 * [Output @constructor toolUseCase] 工具首页数据用例实例，负责获取、缓存工具首页信息
 * [Pos] UI layer - 管理工具页面数据和状态
 */
class ToolViewModel(
    private val toolUseCase: ToolUseCase
) : ViewModel() {

    private val TAG = "ToolViewModel"

    /**
     * Only this class writes the state; the UI reads it through toolHomeState.
     */
    private val _toolHomeState = MutableStateFlow<ToolHomeState>(ToolHomeState.Loading)

    /**
     * 工具首页状态数据，供工具页面UI使用
     *
     * [Output @returns toolHomeState StateFlow] 工具首页状态数据流，支持响应式UI更新
     *
     * [Protocol] 数据状态封装: 支持加载中、成功、错误三种状态
     * [Precondition] 初始化完成后为Loading状态，loadToolHomeInfo调用后更新状态
     */
    val toolHomeState: StateFlow<ToolHomeState> = _toolHomeState.asStateFlow()

    /**
     * 加载工具首页信息
     *
     * [Input platPt/platVc/platAppVc] 目前未使用，数据获取逻辑由ToolUseCase处理
     * [Output @returns Unit] 更新工具首页状态数据，无直接返回值
     *
     * [Protocol] 数据加载流程: 先更新Loading状态 + 显示本地缓存（如有） + 获取网络数据 + 保存缓存 + 更新最终状态 + 预加载Banner图片
     * [Postcondition] 工具首页数据状态已更新，包含最新数据、本地缓存数据或错误信息
     */
    fun loadToolHomeInfo(
        platPt: String? = null,
        platVc: String? = null,
        platAppVc: String? = null
    ) {
        // Calls are neither cancelled nor merged, so overlapping loads each run and the last write
        // to the state wins.
        viewModelScope.launch {
            // A refresh clears any earlier Success or Error until cache or network data arrives.
            _toolHomeState.value = ToolHomeState.Loading

            // 统一使用多平台模型
            var localData: ChatToolHome? = null

            try {
                // 第一步：立即显示本地缓存数据（如果存在），提供即时用户反馈
                localData = toolUseCase.getLocalChatToolHome()
                // With a cache, Success appears at once, and a later network failure leaves it in
                // place.
                if (localData != null) {
                    Log.debug(TAG, "ToolViewModel 显示本地缓存数据")
                    _toolHomeState.value = ToolHomeState.Success(localData)
                }

                // 第二步：请求网络数据，使用多平台模型
                val networkData = toolUseCase.fetchChatToolHome()

                // A null result is treated as a failed fetch, not as empty data.
                if (networkData != null) {
                    // 第三步：网络数据获取成功，保存到本地缓存（多平台逻辑）
                    toolUseCase.saveChatToolHome(networkData)
                    Log.debug(TAG, "ToolViewModel 网络数据加载成功，已保存到缓存")
                    _toolHomeState.value = ToolHomeState.Success(networkData)

                    // 第四步：预加载Banner图片
                    networkData.banners?.forEach { banner ->
                        banner.bannerImageUrl?.let {
                            // Preloading runs after the state is published, so it does not delay
                            // the UI update.
                            ImageLoader.preload(AppContext.applicationContext, it)
                        }
                    }
                } else {
                    // 网络请求失败：有缓存保持显示，无缓存显示错误
                    if (localData != null) {
                        Log.debug(TAG, "ToolViewModel 网络请求失败，但有本地缓存，保持显示缓存数据")
                    } else {
                        Log.warnMessage(TAG, "ToolViewModel 网络请求失败且无本地缓存")
                        _toolHomeState.value = ToolHomeState.Error("获取工具信息失败")
                    }
                }

            } catch (e: Exception) {
                // 网络请求异常：有缓存保持显示，无缓存显示错误
                val cachedData = runCatching { toolUseCase.getLocalChatToolHome() }.getOrNull()
                if (cachedData != null) {
                    Log.debug(TAG, "ToolViewModel 网络请求异常，但有本地缓存，保持显示缓存数据")
                } else {
                    Log.errorWithThrowable(TAG, "ToolViewModel 网络请求异常且无本地缓存: ${e.message}", e)
                    _toolHomeState.value = ToolHomeState.Error(e.message ?: "网络请求失败")
                }
            }
        }
    }

    /**
     * 刷新工具首页信息
     *
     * [Input platPt/platVc/platAppVc] 原样传给loadToolHomeInfo
     * [Output @returns Unit] 重新加载工具首页数据，无直接返回值
     *
     * [Protocol] 刷新操作: 调用loadToolHomeInfo重新获取工具首页数据
     */
    fun refreshToolHomeInfo(
        platPt: String? = null,
        platVc: String? = null,
        platAppVc: String? = null
    ) {
        // Same as loading, since the platform arguments do not change what is fetched.
        loadToolHomeInfo(platPt, platVc, platAppVc)
    }
}
