package com.sx.framework.kotlin.multiplatform.share.manager

import com.sx.framework.kotlin.multiplatform.share.builder.ShareBuilder
import com.sx.framework.kotlin.multiplatform.share.config.ShareConfig
import com.sx.framework.kotlin.multiplatform.share.config.SharePlatform
import com.sx.framework.kotlin.multiplatform.share.content.ShareContent
import com.sx.framework.kotlin.multiplatform.share.result.ShareCallback
import com.sx.framework.kotlin.multiplatform.share.result.ShareError
import com.sx.framework.kotlin.multiplatform.share.result.ShareResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 分享管理器主类
 * Share Manager
 *
 * 提供统一的分享接口，支持微信、QQ、系统分享等多平台。
 */
class ShareManager {

    /**
     * 平台分享处理器实例
     * Platform share handler instance
     */
    private var shareHandler: ShareHandler? = null
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * 检查是否已初始化
     *
     * @throws IllegalStateException 如果未初始化则抛出异常
     */
    fun checkInitialized() {
        // Every public entry point calls this first, and it is what lets later code dereference
        // shareHandler with !!.
        if (!isInitialized()) {
            throw IllegalStateException("ShareManager 尚未初始化，请先调用 initialize() 进行初始化")
        }
    }

    /**
     * 获取可用的分享平台列表
     *
     * @param content 分享内容（用于过滤不支持该内容的平台）
     * @return 可用平台列表
     *
     * 过滤条件：
     * 1. 平台在配置中可用
     * 2. 平台支持该内容类型
     * 3. 平台客户端已安装（如果需要）
     */
    fun getAvailablePlatforms(content: ShareContent): List<SharePlatform> {
        // Throws IllegalStateException before shareHandler is touched.
        checkInitialized()

        val availablePlatforms = mutableListOf<SharePlatform>()
        val allPlatforms = SharePlatform.entries

        // The result keeps SharePlatform.entries order. The config and content checks run before
        // the install check, which queries the package manager.
        for (platform in allPlatforms) {
            // 检查平台是否在配置中可用
            if (ShareConfig.isPlatformAvailable(platform)) {
                // 检查平台是否支持该内容类型
                if (content.supportsPlatform(platform)) {
                    // 检查客户端是否已安装
                    if (shareHandler!!.isPlatformAvailable(platform)) {
                        availablePlatforms.add(platform)
                    }
                }
            }
        }

        return availablePlatforms
    }

    /**
     * 初始化分享SDK
     *
     * @param config 分享配置
     *
     * 注意：
     * - 必须先初始化才能使用分享功能
     */
    fun initialize(config: ShareConfig) {
        // Calling this again replaces the earlier handler with a new one.
        shareHandler = createShareHandler()
        shareHandler?.let { initializeShareHandler(it) }
    }

    /**
     * 是否已初始化
     * Check if initialized
     */
    fun isInitialized(): Boolean {
        // initialize() in this class only creates the handler. ShareConfig.isInitialized must also
        // be true for this to pass.
        return shareHandler != null && ShareConfig.isInitialized
    }

    /**
     * 检查平台是否已准备好
     * Check if platform is ready
     *
     * @param platform 要检查的平台
     * @return 是否已准备好
     *
     * 检查内容：平台客户端是否已安装
     *
     * @throws IllegalStateException 如果未初始化则抛出异常
     */
    fun isPlatformReady(platform: SharePlatform): Boolean {
        checkInitialized()
        return shareHandler!!.isPlatformAvailable(platform)
    }

    /**
     * 检查是否可以分享内容到指定平台
     * Check if can share content to target platform
     *
     * @param platform 目标平台
     * @param content 要分享的内容
     * @return 平台是否支持该内容类型
     *
     * @throws IllegalStateException 如果未初始化则抛出异常
     */
    fun canShareContent(platform: SharePlatform, content: ShareContent): Boolean {
        checkInitialized()
        return shareHandler!!.canShare(platform, content)
    }

    /**
     * 分享内容到指定平台
     * Share content to specified platform
     *
     * @param platform 目标分享平台
     * @param content 要分享的内容
     * @param callback 分享结果回调
     *
     * 流程：
     * 1. 验证分享内容有效性
     * 2. 验证内容是否支持指定平台
     * 3. 检查平台可用性（配置+安装）
     * 4. 调用平台处理器发起分享
     * 5. 通过回调返回分享结果
     *
     * @throws IllegalStateException 如果未初始化则抛出异常
     */
    fun share(
        platform: SharePlatform,
        content: ShareContent,
        callback: ShareCallback?,
    ) {
        // Checks stop at the first failure, so the reported error is the earliest in this order:
        // content validity, platform support, configuration, installation. onStart fires only
        // after all of them pass.
        checkInitialized()

        // 检查内容有效性
        if (!content.isValid) {
            callback?.onFailure(
                platform,
                ShareError.CONTENT_INVALID,
                "分享内容无效",
            )
            return
        }

        // 检查平台是否支持该内容类型
        if (!content.supportsPlatform(platform)) {
            callback?.onFailure(
                platform,
                ShareError.PLATFORM_NOT_SUPPORTED,
                "平台不支持此内容类型",
            )
            return
        }

        // 检查平台可用性
        if (!ShareConfig.isPlatformAvailable(platform)) {
            callback?.onFailure(
                platform,
                ShareError.CONFIG_ERROR,
                "平台未配置",
            )
            return
        }

        // 检查平台是否已安装
        if (!shareHandler!!.isPlatformAvailable(platform)) {
            callback?.onFailure(
                platform,
                ShareError.PLATFORM_NOT_INSTALLED,
                "平台应用未安装",
            )
            return
        }

        // 通知分享启动
        callback?.onStart(platform)

        // 委托给平台处理器执行分享
        shareHandler!!.share(platform, content, callback)
    }

    /**
     * 分享内容到指定平台（Coroutine挂起函数）
     * Share content to specified platform using coroutines
     *
     * @param platform 目标分享平台
     * @param content 要分享的内容
     * @return ShareResult 结果封装对象
     *
     * 该方法提供了基于Kotlin Coroutine的异步支持
     * This method uses Kotlin Coroutine for asynchronous operation
     *
     * @throws IllegalStateException 如果未初始化则抛出异常
     */
    suspend fun shareAsync(
        platform: SharePlatform,
        content: ShareContent,
    ): ShareResult {
        // The continuation is resumed by whichever terminal callback fires. Validation failures
        // inside share() call back synchronously, before this returns. An uninitialized manager
        // throws out of this suspend call instead of returning a Failure.
        return suspendCancellableCoroutine { continuation ->
            share(
                platform = platform,
                content = content,
                callback = ShareAsyncCallback(continuation)
            )
        }
    }

    /**
     * 显示分享面板
     * Show share panel
     *
     * @param content 要分享的内容
     * @param platforms 可选的分享平台列表，null 表示使用所有可用平台
     * @param callback 分享结果回调
     *
     * @throws IllegalStateException 如果未初始化则抛出异常
     */
    fun showSharePanel(
        content: ShareContent,
        platforms: List<SharePlatform>? = null,
        callback: ShareCallback? = null,
    ) {
        checkInitialized()

        // 检查内容有效性
        if (!content.isValid) {
            // No platform has been chosen yet, so failures at this stage are reported against
            // SYSTEM.
            callback?.onFailure(
                SharePlatform.SYSTEM,  // 使用 SYSTEM 作为默认平台
                ShareError.CONTENT_INVALID,
                "分享内容无效",
            )
            return
        }

        // 获取要显示的平台列表
        val platformsToShow = platforms ?: getAvailablePlatforms(content)

        // Reached when the caller passes an empty list or no platform passes the filters.
        if (platformsToShow.isEmpty()) {
            callback?.onFailure(
                SharePlatform.SYSTEM,
                ShareError.PLATFORM_NOT_SUPPORTED,
                "没有可用的分享平台",
            )
            return
        }

        // Fully qualified so it calls the package-level showSharePanel function rather than
        // recursing into this member of the same name.
        com.sx.framework.kotlin.multiplatform.share.manager.showSharePanel(content, platformsToShow, callback)
    }

    /**
     * 显示分享面板（Coroutine挂起函数）
     * Show share panel with selected platforms using coroutines
     *
     * @param content 要分享的内容
     * @param platforms 可选的分享平台列表，null 表示使用所有可用平台
     * @return ShareResult 结果封装对象
     *
     * 该方法提供了基于Kotlin Coroutine的异步支持
     * This method uses Kotlin Coroutine for asynchronous operation
     *
     * @throws IllegalStateException 如果未初始化则抛出异常
     */
    suspend fun showSharePanelAsync(
        content: ShareContent,
        platforms: List<SharePlatform>? = null,
    ): ShareResult {
        // Result delivery works the same way as shareAsync, except the panel reports the platform
        // the user picked.
        return suspendCancellableCoroutine { continuation ->
            showSharePanel(
                content = content,
                platforms = platforms,
                callback = SharePanelAsyncCallback(continuation)
            )
        }
    }


    /**
     * 单例伴生对象
     * Singleton companion object
     */
    companion object {
        /**
         * 创建 ShareBuilder 实例
         *
         * @return ShareBuilder 实例
         */
        fun createBuilder(): ShareBuilder {
            return createShareBuilder()
        }

        fun builder(): ShareBuilder = createBuilder()

        /**
         * shared, getShared() and getInstance() all return the one lazily created instance.
         */
        val shared: ShareManager
            @JvmName("shared") get() = getInstance()

        fun getShared(): ShareManager = getInstance()

        /**
         * 单例实例，惰性初始化保证线程安全
         * Singleton instance with lazy initialization for thread safety
         */
        private val instanceDelegate = lazy { ShareManager() }

        /**
         * 获取 ShareManager 单例实例
         *
         * @return ShareManager 的唯一实例
         */
        fun getInstance(): ShareManager {
            return instanceDelegate.value
        }

    }
}
