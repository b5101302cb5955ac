/*
 * Downloads short videos and keeps a per-user index of them in key-value storage. startDownload
 * hands a URL to the shared DownloadManager, and on completion saveRecord writes a JSON record
 * under a per-URL key and appends the URL to a JSON list key. loadLocalRecords walks that list to
 * rebuild records, and deleteLocalRecord undoes both writes and removes the file. syncHistory runs
 * on an IO coroutine and pairs CLIENT/SERVER messages from the remote history. It then deletes
 * local records whose URL is no longer remote and starts background downloads for remote URLs not
 * stored yet. The record and the list must change together, because loadLocalRecords only finds
 * records whose URL is in the list.
 */
package com.sx.aikeyboard.ai.feature.tools

import android.content.Context
import com.sx.aikeyboard.ai.feature.tools.model.VideoDownloadRecord
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.android.framework.base.download.DownloadListener
import com.sx.android.framework.base.download.DownloadManager
import com.sx.android.framework.base.download.DownloadPathType
import com.sx.android.framework.base.utils.JsonUtil
import com.sx.android.framework.core.storage.Storage
import com.sx.android.framework.core.storage.StorageManager
import com.sx.business.domain.repository.AIToolsHistoryMessage
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import com.sx.multiplatform.domain.global.UserCache
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import java.io.File
import javax.inject.Inject

/**
 * 短视频下载管理器
 *
 * 职责：
 * 1. 统一管理视频下载逻辑，封装现有 DownloadManager
 * 2. 使用 StorageManager 持久化 userId 与 videoUrl 到路径的映射
 * 3. 提供下载、查询、记录管理等功能
 * 4. 删除操作同时清除本地文件和本地 MMKV 记录
 * 5. 支持本地记录管理和历史记录同步
 */
class ShortVideoDownloadManager @Inject constructor(
    private val aiChatUseCase: AIChatUseCase
) {
    companion object {
        private const val TAG = "ShortVideoDownloadManager"
        /**
         * The storage name is this prefix plus the user id, so each user gets a separate
         * namespace.
         */
        private const val STORAGE_NAME_PREFIX = "video_download_records_"
        private const val RECORD_KEY_PREFIX = "record_"
        /**
         * The list key shares a storage with the record keys but can never clash with them, since
         * it does not start with RECORD_KEY_PREFIX.
         */
        private const val VIDEO_URL_LIST_KEY = "video_url_list"
    }

    /**
     * Storage 命名规则：
     * 采用按用户隔离的命名空间，以用户ID作为命名空间后缀（用户ID为空时统一为 "anonymous"）。
     */
    private fun getUserStorage(context: Context, userId: String?): Storage {
        val storageName = storageNameFor(userId)
        // An already registered storage is reused; otherwise an MMKV storage is registered under
        // the same name on first access.
        return StorageManager.getStorage(storageName) ?: StorageManager.registerMmkvStorage(storageName, context)
    }

    private fun recordKeyFor(videoUrl: String): String {
        return RECORD_KEY_PREFIX + videoUrl
    }

    private fun storageNameFor(userId: String?): String {
        // Null, empty and whitespace-only ids all map to "anonymous". For example, "42" gives
        // "video_download_records_42", while "" and "  " both give
        // "video_download_records_anonymous".
        return STORAGE_NAME_PREFIX + (userId?.takeIf { it.isNotBlank() } ?: "anonymous")
    }

    /**
     * 启动视频下载任务
     *
     * @param originalUrl 原始视频 url
     * @param videoUrl 视频下载链接
     * @param coverUrl 视频封面链接，可为空
     * @param taskId 任务id
     * @param onProgress 下载进度回调（百分比）
     * @param onComplete 下载完成回调
     * @param onFailed 下载失败回调
     */
    fun startDownload(
        context: Context,
        originalUrl: String,
        videoUrl: String,
        coverUrl: String?,
        taskId: String,
        onProgress: ((Int) -> Unit)? = null,
        onComplete: ((File) -> Unit)? = null,
        onFailed: ((String) -> Unit)? = null,
    ) {
        // The user is read when the download starts, not when it completes, so the record goes to
        // the storage of the user who started it.
        val userId = UserCache.getUser()?.id
        logDebug("$TAG: 启动下载, taskId=$taskId, videoUrl=$videoUrl")

        val downloadManager = DownloadManager.requireInstance()

        // The file is stored in internal app files with an mp4 extension; where it is stored and
        // how it is named is left to DownloadManager.
        val task = downloadManager.createTaskBuilder()
            .url(videoUrl)
            .taskId(taskId)
            .pathType(DownloadPathType.INTERNAL_FILES)
            .fileExtension("mp4")
            .listener(object : DownloadListener {
                override fun onDownloadProgress(taskId: String, downloaded: Long, total: Long, progress: Int) {
                    logDebug("$TAG: 下载进度, taskId=$taskId, progress=$progress%")
                    onProgress?.invoke(progress)
                }

                override fun onDownloadComplete(taskId: String, file: File) {
                    logDebug("$TAG: 下载完成, taskId=$taskId, file=${file.absolutePath}")

                    // 构建下载记录
                    val record = VideoDownloadRecord(
                        originalUrl = originalUrl,
                        videoUrl = videoUrl,
                        coverUrl = coverUrl,
                        localFilePath = file.absolutePath,
                        userId = userId ?: "",
                        downloadTime = System.currentTimeMillis()
                    )
                    // The record is saved before onComplete runs, so findLocalFilePath and
                    // loadLocalRecords already see it inside the callback.
                    saveRecord(context, record)

                    onComplete?.invoke(file)
                }

                override fun onDownloadFailed(taskId: String, error: String, throwable: Throwable?) {
                    logDebug("$TAG: 下载失败, taskId=$taskId, error=$error")
                    // No record is written on failure, so a later syncHistory still treats this
                    // URL as missing and downloads it again.
                    onFailed?.invoke(error)
                }
            })
            .build()

        downloadManager.startTask(task)
    }

    /**
     * 获取用户已下载的视频本地文件路径
     *
     * @param userId 用户id
     * @param videoUrl 视频url
     * @return 视频本地文件路径，不存在则返回 null
     */
    fun findLocalFilePath(userId: String?, videoUrl: String): String? {
        // The application context is used here because this method takes no Context parameter.
        val context = com.sx.framework.kotlin.multiplatform.core.global.AppContext.applicationContext
        return try {
            val storage = getUserStorage(context, userId)
            val recordKey = recordKeyFor(videoUrl)
            val json = storage.get(recordKey) as? String
            if (json != null) {
                val record = JsonUtil.json.decodeFromString(VideoDownloadRecord.serializer(), json)
                val file = File(record.localFilePath)
                // A record whose file no longer exists gives null, but the record and its list
                // entry are left in storage.
                if (file.exists()) record.localFilePath else null
            } else null
        } catch (e: Exception) {
            // Any storage or JSON failure is reported to the caller as "not downloaded" (null).
            logDebug("$TAG: 获取本地文件路径失败, videoUrl=$videoUrl, error=${e.message}")
            null
        }
    }

    /**
     * 获取用户已下载的视频记录列表
     *
     * @param context 上下文
     * @param userId 用户ID
     * @return 下载记录列表
     */
    fun loadLocalRecords(context: Context, userId: String?): List<VideoDownloadRecord> {
        return try {
            val storage = getUserStorage(context, userId)
            // Records come back in list order, which is the order saveRecord first added each URL.
            val videoUrlList = loadVideoUrlList(context, userId)
            videoUrlList.mapNotNull { videoUrl ->
                val recordKey = recordKeyFor(videoUrl)
                val json = storage.get(recordKey) as? String
                // A URL in the list with no stored record is skipped. A record that fails to
                // decode is dropped on its own, without emptying the whole result.
                if (json != null) {
                    try {
                        JsonUtil.json.decodeFromString(VideoDownloadRecord.serializer(), json)
                    } catch (e: Exception) {
                        logDebug("$TAG: 解析记录失败, videoUrl=$videoUrl, error=${e.message}")
                        null
                    }
                } else null
            }
        } catch (e: Exception) {
            logDebug("$TAG: 获取本地记录失败, error=${e.message}")
            emptyList()
        }
    }

    /**
     * 删除本地记录
     * 同时会尝试删除本地文件和 MMKV 中的 videoUrl 记录
     *
     * @param context 上下文
     * @param userId 用户ID
     * @param videoUrl 视频URL
     */
    fun deleteLocalRecord(context: Context, userId: String?, videoUrl: String) {
        try {
            val storage = getUserStorage(context, userId)
            val recordKey = recordKeyFor(videoUrl)

            // 删除本地文件
            val json = storage.get(recordKey) as? String
            // If the record cannot be read or decoded, the file is left in place, but the record
            // key and list entry are still removed below.
            if (!json.isNullOrBlank()) {
                try {
                    val record = JsonUtil.json.decodeFromString(VideoDownloadRecord.serializer(), json)
                    val file = File(record.localFilePath)
                    if (file.exists()) {
                        file.delete()
                        logDebug("$TAG: 删除文件成功, filePath=${record.localFilePath}")
                    }
                } catch (e: Exception) {
                    logDebug("$TAG: 解析记录失败，无法删除文件, videoUrl=$videoUrl, error=${e.message}")
                }
            }

            // 删除 MMKV 本地记录
            storage.remove(recordKey)

            // 从 videoUrl 列表中删除
            val videoUrlList = loadVideoUrlList(context, userId).toMutableList()
            // Removing the first match is enough because saveRecord never adds the same URL twice.
            videoUrlList.remove(videoUrl)
            if (videoUrlList.isEmpty()) {
                // An empty list removes the key instead of storing "[]"; loadVideoUrlList treats a
                // missing key as an empty list.
                storage.remove(VIDEO_URL_LIST_KEY)
            } else {
                storage.putObject(VIDEO_URL_LIST_KEY, JsonUtil.json.encodeToString(ListSerializer(String.serializer()), videoUrlList))
            }

            logDebug("$TAG: 删除本地记录成功, videoUrl=$videoUrl")
        } catch (e: Exception) {
            logDebug("$TAG: 删除本地记录失败, videoUrl=$videoUrl, error=${e.message}")
        }
    }

    /**
     * 同步历史记录
     *
     * @param remoteHistory 远程历史记录列表
     * @param onFinished 清理与补发任务后的完成回调
     * @param onVideoDownloaded 视频下载完成后的回调
     */
    fun syncHistory(
        remoteHistory: List<AIToolsHistoryMessage>,
        onFinished: (() -> Unit)? = null,
        onVideoDownloaded: ((videoUrl: String, localFilePath: String) -> Unit)? = null,
    ) {
        val context = com.sx.framework.kotlin.multiplatform.core.global.AppContext.applicationContext
        // Everything below, including onFinished, runs on the IO coroutine rather than the
        // caller's thread.
        launchIo {
            try {
                val currentUserId = UserCache.getUser()?.id

                // 提取远端记录中的有效生成结果，SERVER 消息带了 video_url 才是合法的结果记录
                val remoteVideoUrls = mutableSetOf<String>()
                var i = 0
                // The walk pairs each CLIENT with the message right after it. [CLIENT, SERVER,
                // SERVER, CLIENT, SERVER] takes the pairs at 0–1 and 3–4 and skips the lone SERVER
                // at 2. A CLIENT followed by another CLIENT uses up both, so [CLIENT, CLIENT,
                // SERVER] yields no URL.
                while (i < remoteHistory.size) {

                    val item = remoteHistory[i]
                    // Roles are matched case-insensitively by uppercasing, so "client" and
                    // "Client" also count.
                    if (item.role.uppercase() == "CLIENT" && i + 1 < remoteHistory.size) {
                        val next = remoteHistory[i + 1]

                        if (next.role.uppercase() == "SERVER") {
                            // A SERVER reply without a videoUrl adds nothing to the set.
                            next.videoUrl?.let { videoUrl ->
                                remoteVideoUrls.add(videoUrl)
                            }
                        }

                        i += 2
                    } else {
                        i++
                    }
                }

                // Only the URLs of records that decode, in the current user's storage, count as
                // local.
                val localRecords = loadLocalRecords(context, currentUserId).map { it.videoUrl }.toSet()

                // local minus remote = 服务端已被删除的记录
                val recordsToRemove = localRecords - remoteVideoUrls
                recordsToRemove.forEach { videoUrl ->
                    logDebug("$TAG: 删除本地多余记录, videoUrl=$videoUrl")
                    deleteLocalRecord(context, currentUserId, videoUrl)
                }

                // remote minus local = 服务端有记录但本地未下载，需要后台下载
                val videosToDownload = remoteVideoUrls - localRecords
                if (videosToDownload.isNotEmpty()) {
                    logDebug("$TAG: 发现需要后台下载的视频, count=${videosToDownload.size}")
                    downloadMissingVideos(context, remoteHistory, videosToDownload, onVideoDownloaded)
                }

                // This runs once deletions are done and downloads have been started, not after the
                // downloads finish.
                onFinished?.invoke()
            } catch (e: Exception) {
                logDebug("$TAG: 同步历史记录失败, error=${e.message}")
                // It also runs on failure, so the caller is not left waiting after an exception.
                onFinished?.invoke()
            }
        }
    }

    /**
     * 后台下载缺失的视频
     */
    private fun downloadMissingVideos(
        context: Context,
        remoteHistory: List<AIToolsHistoryMessage>,
        videosToDownload: Set<String>,
        onVideoDownloaded: ((videoUrl: String, localFilePath: String) -> Unit)? = null,
    ) {
        // Maps each video URL to (client message text, cover URL). If a URL appears in several
        // pairs, the last pair wins.
        val videoUrlToContent = mutableMapOf<String, Pair<String, String?>>()

        var i = 0
        while (i < remoteHistory.size) {
            val item = remoteHistory[i]
            // This is the same pairing walk as in syncHistory, so every URL in videosToDownload
            // has an entry here.
            if (item.role.uppercase() == "CLIENT" && i + 1 < remoteHistory.size) {
                val next = remoteHistory[i + 1]
                if (next.role.uppercase() == "SERVER") {
                    next.videoUrl?.let { videoUrl ->
                        videoUrlToContent[videoUrl] = Pair(item.text ?: "", next.coverUrl)
                    }
                }
                i += 2
            } else {
                i++
            }
        }

        videosToDownload.forEach { videoUrl ->
            val (originalUrl, coverUrl) = videoUrlToContent[videoUrl] ?: Pair("", null)
            startDownload(
                context = context,
                originalUrl = originalUrl,
                videoUrl = videoUrl,
                coverUrl = coverUrl,
                taskId = "background_${System.currentTimeMillis()}_${videoUrl.hashCode()}",
                onProgress = null,
                onComplete = { file ->
                    onBackgroundDownloadComplete(videoUrl, onVideoDownloaded, file)
                },
                onFailed = { error ->
                    onBackgroundDownloadFailed(videoUrl, error)
                }
            )
        }
    }

    private fun onBackgroundDownloadComplete(
        videoUrl: String,
        onVideoDownloaded: ((videoUrl: String, localFilePath: String) -> Unit)?,
        file: File,
    ) {
        logDebug("$TAG: 后台下载完成, videoUrl=$videoUrl, file=${file.absolutePath}")
        // The path is passed on only after the record for this URL is stored.
        onVideoDownloaded?.invoke(videoUrl, file.absolutePath)
    }

    private fun onBackgroundDownloadFailed(videoUrl: String, error: String) {
        // Failures are only logged and nothing is retried here; the next syncHistory picks the URL
        // up again.
        logDebug("$TAG: 后台下载失败, videoUrl=$videoUrl, error=$error")
    }

    /**
     * 保存下载记录
     */
    fun saveRecord(context: Context, record: VideoDownloadRecord) {
        try {
            // The storage comes from the record's userId, so "" and blank ids land in the
            // anonymous namespace.
            val storage = getUserStorage(context, record.userId)
            val recordKey = recordKeyFor(record.videoUrl)
            // Saving the same URL again overwrites the earlier record, including its file path and
            // download time.
            storage.putObject(recordKey, JsonUtil.json.encodeToString(VideoDownloadRecord.serializer(), record))

            val videoUrlList = loadVideoUrlList(context, record.userId).toMutableList()
            // The check keeps the list free of duplicates, so the order reflects when each URL was
            // first saved.
            if (!videoUrlList.contains(record.videoUrl)) {
                videoUrlList.add(record.videoUrl)
            }
            // The list is rewritten even when the URL was already in it.
            storage.putObject(VIDEO_URL_LIST_KEY, JsonUtil.json.encodeToString(ListSerializer(String.serializer()), videoUrlList))
            logDebug("$TAG: 保存下载记录成功, videoUrl=${record.videoUrl}, filePath=${record.localFilePath}")
        } catch (e: Exception) {
            logDebug("$TAG: 保存下载记录失败, videoUrl=${record.videoUrl}, error=${e.message}")
        }
    }

    /**
     * 加载视频URL列表
     */
    private fun loadVideoUrlList(context: Context, userId: String?): List<String> {
        return try {
            val storage = getUserStorage(context, userId)
            val json = storage.get(VIDEO_URL_LIST_KEY) as? String
            // A missing key, a blank value or a non-string value all give an empty list.
            if (!json.isNullOrBlank()) {
                JsonUtil.json.decodeFromString(ListSerializer(String.serializer()), json)
            } else emptyList()
        } catch (e: Exception) {
            logDebug("$TAG: 获取视频URL列表失败, error=${e.message}")
            // An undecodable list also gives an empty list, so the next saveRecord replaces it
            // with just its own URL.
            emptyList()
        }
    }
}
