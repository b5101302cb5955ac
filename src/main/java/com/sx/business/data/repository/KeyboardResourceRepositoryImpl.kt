/*
 * Runs the keyboard resource update: it decides whether a download is needed, polls the app config
 * for the resource URL, downloads the zip while saving progress, extracts and validates it, then
 * triggers keyboard initialization. One state flow held in the companion object is shared by every
 * instance, and updateResources moves it through Downloading, Extracting, Completed or Error. The
 * order of steps is fixed: claim the Downloading state, clear old directories, fetch the URL,
 * download, extract, validate, mark complete, then initialize.
 */
package com.sx.business.data.repository

import com.sx.business.data.local.KeyboardResourceExtractor
import com.sx.business.data.local.KeyboardResourceLocalDataSource
import com.sx.business.data.remote.KeyboardResourceDownloadManager
import com.sx.business.domain.model.app.KeyboardResourceState
import com.sx.business.domain.repository.AppRepository
import com.sx.business.domain.repository.KeyboardResourceRepository
import com.sx.business.domain.service.KeyboardInitializationService
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 键盘资源仓库实现类
 *
 * 实现键盘资源的获取、下载、解压等完整流程。
 * 负责协调本地数据源、远程下载管理器和解压工具类完成资源处理。
 *
 * @Description 键盘资源仓库实现
 */
class KeyboardResourceRepositoryImpl @Inject constructor(
    private val appRepository: AppRepository,
    private val localDataSource: KeyboardResourceLocalDataSource,
    private val downloadManager: KeyboardResourceDownloadManager,
    private val extractor: KeyboardResourceExtractor,
    private val keyboardInitializationService: com.sx.business.domain.service.KeyboardInitializationService
) : KeyboardResourceRepository {

    private val TAG: String = "KeyboardResourceRepositoryImpl"

    /**
     * Because the state lives in the companion object, all instances in the process read and write
     * the same flow.
     */
    companion object {
        /**
         * Together with RETRY_INTERVAL this allows 10000 × 100 ms = 1,000,000 ms, about 16.7
         * minutes of delays alone, before getResourcePath gives up.
         */
        private const val MAX_RETRY_COUNT = 10000
        private const val RETRY_INTERVAL = 100L

        // 内部状态保存
        private val downloadState = MutableStateFlow<KeyboardResourceState>(KeyboardResourceState.Idle)
    }

    /**
     * 获取键盘资源状态流
     */
    override fun getResourceState(): MutableStateFlow<KeyboardResourceState> {
        // Callers get the mutable flow itself, so they see every transition set in updateResources
        // and can also write to it.
        return downloadState
    }

    /**
     * 获取键盘资源下载链接
     *
     * 从应用配置中获取键盘资源URL，失败或为空时重试
     */
    override suspend fun getResourcePath(): String? {
        Log.debug(TAG, "开始获取资源URL，最大重试次数: $MAX_RETRY_COUNT")

        var retryCount = 0
        // The loop returns on the first non-empty resUrl. An empty value and any Exception from
        // getAppBaseConfig both count as one failed attempt.
        while (retryCount < MAX_RETRY_COUNT) {
            try {
                Log.debug(TAG, "第${retryCount + 1}次尝试获取应用配置")
                val appBaseConfig = appRepository.getAppBaseConfig()
                Log.debug(TAG, "获取到应用配置: resUrl=${appBaseConfig.resUrl}")

                if (!appBaseConfig.resUrl.isNullOrEmpty()) {
                    Log.debug(TAG, "成功获取资源URL: ${appBaseConfig.resUrl}")
                    return appBaseConfig.resUrl
                } else {
                    Log.debug(TAG, "配置中的resUrl为空，继续重试")
                }
            } catch (e: Exception) {
                Log.warn(TAG, "第${retryCount + 1}次获取应用配置失败，继续重试", e)
            }

            // 每次重试间隔100毫秒
            retryCount++
            if (retryCount % 100 == 0) {
                Log.debug(TAG, "已重试${retryCount}次，继续等待...")
            }
            delay(RETRY_INTERVAL)
        }

        Log.warnMessage(TAG, "获取资源URL失败，已达到最大重试次数: $MAX_RETRY_COUNT")
        // Reached only after all attempts fail. isResourceReady treats this null as no URL change,
        // while updateResources turns it into an Error state.
        return null
    }

    /**
     * 下载键盘资源
     */
    override suspend fun downloadResource(resourceUrl: String) {
        // The URL is stored through localDataSource before the fetch starts, so it is recorded
        // even if fetchResourceFile throws.
        Log.debug(TAG, "开始下载资源: $resourceUrl")

        // 保存下载链接到本地
        localDataSource.setLastDownloadUrl(resourceUrl)
        Log.debug(TAG, "已保存下载URL到本地")

        // 下载资源文件
        downloadManager.fetchResourceFile(resourceUrl) { progress ->
            Log.debug(TAG, "下载进度: $progress%")
            // Each progress value reported by the download manager is saved as it arrives.
            localDataSource.setDownloadProgress(progress)
        }

        Log.debug(TAG, "资源下载完成")
    }

    /**
     * 解压并准备资源
     */
    override suspend fun prepareResources() {
        Log.debug(TAG, "开始解压资源")

        // 检查下载文件是否存在
        val targetDir = localDataSource.getDownloadDir()
        Log.debug(TAG, "下载目录: ${targetDir.absolutePath}")
        val files = targetDir.listFiles()
        val fileNames = files?.map { it.name }
        Log.debug(TAG, "下载目录中的文件: $fileNames")
        // Only a file named exactly keyboard_resources.zip is accepted. If listFiles returns null,
        // files is null and this also yields null.
        val targetFile = files?.find { it.name == "keyboard_resources.zip" }
        if (targetFile == null) {
            // This exception reaches the catch block in updateResources, which stores it as an
            // Error state.
            throw IllegalStateException("下载文件不存在")
        }
        Log.debug(TAG, "找到下载文件: ${targetFile.absolutePath}, 文件大小: ${targetFile.length()} bytes")

        // 执行解压
        extractor.extractRimeResources(targetFile)

        Log.debug(TAG, "资源解压完成")
    }

    /**
     * 检查是否需要下载键盘资源
     */
    override suspend fun isResourceReady(): Boolean {
        Log.debug(TAG, "开始检查是否需要下载")

        val resourceInfo = localDataSource.getResourceInfo()

        // 从未下载过
        Log.debug(TAG, "本地资源信息: isDownloaded=${resourceInfo.isDownloaded}, lastDownloadUrl=${resourceInfo.lastDownloadUrl}")
        // True here means a download is needed; updateResources reads the result that way.
        if (!resourceInfo.isDownloaded) {
            Log.debug(TAG, "本地未下载过资源，需要下载")
            return true
        }

        // 检查URL是否发生变化
        val currentUrl = getResourcePath()
        Log.debug(TAG, "当前资源URL: $currentUrl")
        // If getResourcePath returns null, that does not count as a change, so the stored
        // resources are kept. That call can block for the whole retry window.
        val urlChanged = currentUrl != null && currentUrl != resourceInfo.lastDownloadUrl

        Log.debug(TAG, "URL是否发生变化: $urlChanged")

        if (urlChanged) {
            Log.debug(TAG, "资源URL发生变化，需要重新下载")
        } else {
            Log.debug(TAG, "资源URL未变化，无需下载")
        }

        return urlChanged
    }

    /**
     * Nothing is deleted here. It only awaits the initialization service and is called at the end
     * of both successful paths in updateResources.
     */
    override suspend fun clearResources() {

        Log.debug(TAG, "开始触发键盘资源初始化")
        keyboardInitializationService.initialize()
        Log.debug(TAG, "键盘资源初始化完成")
    }

    override suspend fun updateResources() {
        Log.debug(TAG, "开始检查键盘资源下载状态")
        try {
            // 检查是否需要下载
            val startDownload = isResourceReady()
            Log.debug(TAG, "检查是否需要下载: $startDownload")

            // 如果资源已存在，放弃下载，直接执行初始化
            if (!startDownload) {
                Log.debug(TAG, "资源已存在，跳过下载，直接触发初始化")
                // 触发键盘资源初始化
                clearResources()
                downloadState.value = KeyboardResourceState.Completed
                Log.debug(TAG, "键盘资源下载流程完成")
                return
            }

            // 检查当前下载状态
            val currentState = downloadState.value
            Log.debug(TAG, "当前下载状态: $currentState")

            // 只有在空闲或有错误的情况下才执行下载流程
            val shouldDownload = (currentState is KeyboardResourceState.Idle ||
                    currentState is KeyboardResourceState.Error) &&
                    downloadState.compareAndSet(currentState, KeyboardResourceState.Downloading)

            // While the state is Downloading, Extracting or Completed, a second call returns here,
            // so it never restarts a flow that is already running. The state becomes Downloading in
            // the same step as the check, so two calls at once never both pass it.
            if (!shouldDownload) {
                Log.debug(TAG, "下载状态非空闲且非错误，跳过本次下载")
                return // 放弃下载，结束流程
            }

            // 在下载流程开始前清理可能存在的残留数据
            Log.debug(TAG, "清理可能存在的残留数据")
            // Clearing happens only after this call has claimed Downloading, so a second caller
            // cannot wipe the directories during a download that is already running.
            localDataSource.clearRimeDirectories()
            // 1. 获取资源URL
            Log.debug(TAG, "开始获取资源下载链接")
            val resourceUrl = getResourcePath()
            Log.debug(TAG, "获取到的资源URL: $resourceUrl")
            // getResourcePath returns either a non-empty string or null, so in practice this
            // branch catches only the null case.
            if (resourceUrl.isNullOrEmpty()) {
                Log.warnMessage(TAG, "无法获取资源下载链接")
                downloadState.value = KeyboardResourceState.Error("无法获取资源下载链接")
                return
            }

            // 2. 下载资源
            Log.debug(TAG, "开始下载资源: $resourceUrl")
            // The state is already Downloading from the compareAndSet above, so setting it again
            // leaves it unchanged.
            downloadState.value = KeyboardResourceState.Downloading
            downloadResource(resourceUrl)
            Log.debug(TAG, "资源下载完成")

            // 3. 解压资源
            Log.debug(TAG, "开始解压资源")
            downloadState.value = KeyboardResourceState.Extracting
            prepareResources()
            Log.debug(TAG, "资源解压完成")

            // 4. 验证解压结果
            Log.debug(TAG, "开始验证解压结果")
            // markDownloadComplete is reached only when this returns true. A failed check leaves
            // the extracted files in place and sets Error.
            val isVerified = extractor.validateExtraction()
            Log.debug(TAG, "解压验证结果: $isVerified")
            if (!isVerified) {
                Log.warnMessage(TAG, "解压验证失败")
                downloadState.value = KeyboardResourceState.Error("解压验证失败")
                return
            }

            // 验证通过，保存状态
            Log.debug(TAG, "解压验证成功，保存下载完成状态")
            // Completed is published before markDownloadComplete and initialization run. If either
            // of those throws, the catch block replaces Completed with Error.
            downloadState.value = KeyboardResourceState.Completed
            localDataSource.markDownloadComplete()

            // 5. 触发初始化
            Log.debug(TAG, "触发键盘资源初始化")
            this.clearResources()  // 调用自己的clearResources方法，会触发初始化服务
            Log.debug(TAG, "键盘资源下载流程完成")
        } catch (e: CancellationException) {
            // Resetting to Idle lets a later call pass the Idle or Error check again. Rethrowing
            // keeps the coroutine cancelled.
            downloadState.value = KeyboardResourceState.Idle
            throw e
        } catch (e: Exception) {
            Log.error(TAG, "键盘资源下载过程中发生异常", e)
            // The message is e.toString(). Error is also one of the states from which a later
            // updateResources call may start a new download.
            downloadState.value = KeyboardResourceState.Error(e.toString())
        }
    }

}
