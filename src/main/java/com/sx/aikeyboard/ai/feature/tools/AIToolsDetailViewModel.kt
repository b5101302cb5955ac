/*
 * Runs the chat-style panel of one AI tool: each request appends a placeholder message to an
 * in-memory list, and `replaceMessageById` later swaps in the success or failure item carrying the
 * same id. The panel covers text answers, calorie photos, image generation and short-video
 * download. `init` must come first, because the tool type is derived from the bound category.
 * `loadHistory` and `startPolling` refresh the image and video tools from the server. The UI only
 * ever sees copies of the list posted through LiveData. A photo goes through several steps: it is
 * resolved to a readable file (or copied from its Uri into the cache), compressed and uploaded,
 * and the upload listener then hands the returned URL to `handleUserInput` as a calorie question.
 */
package com.sx.aikeyboard.ai.feature.tools

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.sx.android.framework.base.activity.BaseViewModel
import com.sx.android.framework.base.ktx.showToast
import com.sx.android.framework.core.album.AlbumManager
import com.sx.android.framework.core.album.save.AlbumSaveCallback
import com.sx.business.domain.model.upload.UploadProgressCallback
import com.sx.business.domain.model.upload.UploadScene
import com.sx.business.domain.repository.AIToolsHistoryMessage
import com.sx.business.domain.repository.ApiResult
import com.sx.business.domain.repository.ShortVideoParseResult
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.business.domain.usecase.UploadUseCase
import com.sx.aikeyboard.ai.common.model.ToolType
import com.sx.business.domain.model.ai.Category
import com.sx.multiplatform.domain.global.UserCache
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug
import id.zelory.compressor.Compressor
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AIToolsDetailMessageItem

/**
 * AI 工具详情 ViewModel
 */
class AIToolsDetailViewModel @Inject constructor(
    val aiChatUseCase: AIChatUseCase,
    val downloadManager: ShortVideoDownloadManager,
    val uploadUseCase: UploadUseCase
) : BaseViewModel() {

    /**
     * The working list is changed in place; the UI sees a change only after `notifyDataChanged`
     * posts a new snapshot.
     */
    val messageList = mutableListOf<AIToolsDetailMessageItem>()
    val messageListLiveData = MutableLiveData<List<AIToolsDetailMessageItem>>()
    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Only ever set to true here: after a successful answer, image, history-free download or other
     * request that returns data.
     */
    val requestSuccessLiveData = MutableLiveData<Boolean>()
    /**
     * Carries the raw result of `checkAvailable("calorie_assistant")`.
     */
    val checkCalorieAnalyzePermissionLiveData = MutableLiveData<Boolean>()
    /**
     * Stays null until `init`, so `toolType` is whatever `ToolType.fromString` yields for null
     * before then.
     */
    private var category: Category? = null
    private var pollingJob: Job? = null
    /**
     * A getter, evaluated again on every read, so it always follows the category set by the latest
     * `init`.
     */
    private val toolType get() = ToolType.fromString(category?.type)

    /** Forgets the tool's messages and stops polling (the panel was left). */
    fun clear() {
        // Cancelling first ends the polling loop, so it stops querying the server once the panel
        // is left.
        pollingJob?.cancel()
        clearMessages()
    }

    fun clearMessages() {
        messageList.clear()
        notifyDataChanged()
        // The emptied list holds no pending message, so loading is reset to false.
        loadingLiveData.postValue(false)
    }

    /** Tools whose answers the server keeps as context (calorie, AI Q&A, legal) start afresh: api/chat/function/history/clear. */
    fun clearFunctionHistory(category: Category) {
        // A category without `functionTypeForHistoryClear` returns here and sends no request.
        val functionType = category.functionTypeForHistoryClear ?: return
        launchIO { aiChatUseCase.clearFunctionHistory(functionType) }
    }

    /** Binds the tool and shows its welcome message. */
    fun init(category: Category, welcomeText: String) {
        this.category = category
        // `init` appends rather than resets, so a second call without `clearMessages` leaves two
        // welcome items. The welcome item belongs to the same message family as the tool's later
        // answers; unlisted tools get `TextAnswer`.
        messageList.add(when (toolType) {
            ToolType.SHORT_VIDEO -> AIToolsDetailMessageItem.DownloadMessage.Welcome(welcomeText)
            ToolType.MOMENTS_IMAGE -> AIToolsDetailMessageItem.PromptMessage.Welcome(welcomeText)
            ToolType.CALORIE_ANALYZE -> AIToolsDetailMessageItem.ImageAnswer.Welcome(welcomeText)
            ToolType.AI_QA -> AIToolsDetailMessageItem.QuestionMessage.Welcome(welcomeText)
            else -> AIToolsDetailMessageItem.TextAnswer.Welcome(welcomeText)
        })
        notifyDataChanged()
    }

    /** The server history of the image and video tools, shown after the welcome message. */
    fun loadHistory() {
        val type = toolType
        // Only the image and video tools have server history; the others return without a request.
        if (type != ToolType.MOMENTS_IMAGE && type != ToolType.SHORT_VIDEO) return
        launchIO {
            // A null history ends the coroutine without touching the list.
            val history = (if (type == ToolType.MOMENTS_IMAGE) aiChatUseCase.getImageGenerationHistory() else aiChatUseCase.getShortVideoHistory()) ?: return@launchIO
            // Holds the text of the latest CLIENT item, so each server item is paired with the
            // question before it. For example, [CLIENT "cat", SERVER image u1, SERVER error e]
            // becomes UserMessage("cat"), Success("cat", u1), Failed("cat", e). A server item that
            // comes before any client item gets "".
            var question = ""
            val restored = history.mapNotNull { item ->
                if (item.role.uppercase(Locale.ROOT) == "CLIENT") {
                    question = item.text ?: ""
                    // The video tool shows the user's text as a link bubble, while the image tool
                    // shows it as a plain user message.
                    if (type == ToolType.SHORT_VIDEO) AIToolsDetailMessageItem.DownloadMessage.UserLink(question) else AIToolsDetailMessageItem.UserMessage(question)
                } else if (type == ToolType.MOMENTS_IMAGE) {
                    // An entry with an image URL becomes Success; one without becomes Failed,
                    // using the server error or a default text.
                    item.imageUrl?.let { AIToolsDetailMessageItem.PromptMessage.Success(question, it) }
                        ?: AIToolsDetailMessageItem.PromptMessage.Failed(question, item.error ?: "生成失败")
                } else {
                    // A video entry shows its cover (default "") and the local file path that
                    // `downloadManager` finds for the current user id and that URL.
                    item.videoUrl?.let { AIToolsDetailMessageItem.DownloadMessage.DownloadSuccessImage(question, item.coverUrl ?: "", downloadManager.findLocalFilePath(UserCache.getUser()?.id, it), it) }
                        ?: AIToolsDetailMessageItem.DownloadMessage.DownloadFailed(question, item.error ?: "解析失败")
                }
            }
            // The list is changed on Main, and the restored items are appended after the welcome
            // message already in it.
            withContext(Dispatchers.Main) {
                messageList.addAll(restored)
                notifyDataChanged()
            }
            // This runs only after the list is shown. The image tool deletes local files missing
            // from the history. The video tool hands the history to the download manager, whose
            // per-video callback points the matching message at the new local path on Main.
            if (type == ToolType.MOMENTS_IMAGE) syncImageGenerationFiles(history)
            else downloadManager.syncHistory(history, onVideoDownloaded = { url, path -> launchIO { updateVideoPathTask(url, path) } })
        }
    }

    /** While an image is being generated, reloads its history every few seconds. */
    fun startPolling() {
        // Cancelling the previous job keeps a single polling loop alive.
        pollingJob?.cancel()
        pollingJob = launchIO {
            // The loop ends only when `pollingJob` is cancelled or its coroutine scope ends.
            while (true) {
                delay(3000L)
                // The list is read on Main. With no Generating message in it, this round sends no
                // request.
                if (withContext(Dispatchers.Main) { messageList.any { it is AIToolsDetailMessageItem.PromptMessage.Generating } }) {
                    // Takes the newest history entry that has an image; if there is none,
                    // `continue` waits another 3000 ms.
                    val done = aiChatUseCase.getImageGenerationHistory()?.lastOrNull { it.imageUrl != null } ?: continue
                    withContext(Dispatchers.Main) {
                        // The newest image's text must equal a Generating prompt. Otherwise
                        // nothing changes this round, even if an older prompt's image finished.
                        // With two identical pending prompts, the first one is replaced.
                        val index = messageList.indexOfFirst { it is AIToolsDetailMessageItem.PromptMessage.Generating && it.prompt == done.text }
                        if (index >= 0) replaceMessageById(messageList[index].id()!!, AIToolsDetailMessageItem.PromptMessage.Success(done.text ?: "", done.imageUrl!!))
                    }
                }
            }
        }
    }

    /** api/chat/permission/check before the calorie photo is chosen. */
    fun checkExperiencesCountForCalorieAnalyze() = launchIO {
        // The result is posted from the IO coroutine, so `postValue` is used.
        checkCalorieAnalyzePermissionLiveData.postValue(aiChatUseCase.checkAvailable("calorie_assistant"))
    }

    /** Sends [text] (and a picture for calorie analysis) to the bound tool and shows its answer. */
    fun handleUserInput(context: Context, text: String?, imageUrl: String? = null) {
        // A null text is treated as an empty question.
        val question = text ?: ""
        // The image and video tools leave here for their own flows and never reach the generic
        // answer path.
        when (toolType) {
            ToolType.MOMENTS_IMAGE -> return handleImageGeneration(question)
            ToolType.SHORT_VIDEO -> return handleVideoUrl(question)
            else -> {}
        }
        // A photo-only calorie request (empty text) adds no user text bubble.
        if (question.isNotEmpty()) messageList.add(AIToolsDetailMessageItem.UserMessage(question))
        // This placeholder's id is what the coroutine below uses to find and replace it.
        val processing: AIToolsDetailMessageItem = when (toolType) {
            ToolType.CALORIE_ANALYZE -> AIToolsDetailMessageItem.ImageAnswer.Processing(question, imageUrl)
            ToolType.AI_QA -> AIToolsDetailMessageItem.QuestionMessage.Processing(question)
            else -> AIToolsDetailMessageItem.TextAnswer.Processing(question)
        }
        messageList.add(processing)
        notifyDataChanged()
        loadingLiveData.postValue(true)
        launchIO {
            val result = when (toolType) {
                // An empty question is sent as null, so calorie analysis can run on the image
                // alone.
                ToolType.CALORIE_ANALYZE -> aiChatUseCase.analyzeCalorie(question.ifEmpty { null }, imageUrl)
                ToolType.AI_QA -> aiChatUseCase.answerQuestion(question)
                else -> aiChatUseCase.consultLegal(question)
            }
            // `answer` is non-null only for Success. `error` is used only when `answer` is null,
            // and any result other than Failure falls back to the default text.
            val answer = (result as? ApiResult.Success)?.data
            val error = (result as? ApiResult.Failure)?.error ?: "处理失败"
            // If the placeholder is gone (for example after `clear`), `replaceMessageById` finds
            // nothing and the list is left as is.
            withContext(Dispatchers.Main) { replaceMessageById(processing.id()!!, when (toolType) {
                ToolType.CALORIE_ANALYZE -> if (answer != null) AIToolsDetailMessageItem.ImageAnswer.Success(question, imageUrl, answer, category?.name ?: "") else AIToolsDetailMessageItem.ImageAnswer.Failed(question, imageUrl, error)
                ToolType.AI_QA -> if (answer != null) AIToolsDetailMessageItem.QuestionMessage.Success(question, answer) else AIToolsDetailMessageItem.QuestionMessage.Failed(question, error)
                else -> if (answer != null) AIToolsDetailMessageItem.TextAnswer.Success(question, answer) else AIToolsDetailMessageItem.TextAnswer.Failed(question, error)
            }) }
            // Loading ends whatever the outcome, but the success flag is posted only when an
            // answer came back.
            loadingLiveData.postValue(false)
            if (answer != null) requestSuccessLiveData.postValue(true)
        }
    }

    /** api/chat/function/moments/image for [prompt]; [isRetry] asks again for a prompt already sent (retry). */
    fun handleImageGeneration(prompt: String, isRetry: Boolean = false) {
        // A retry reuses the existing user bubble and adds only a new Generating item.
        if (!isRetry) messageList.add(AIToolsDetailMessageItem.UserMessage(prompt))
        val generating = AIToolsDetailMessageItem.PromptMessage.Generating(prompt)
        messageList.add(generating)
        notifyDataChanged()
        loadingLiveData.postValue(true)
        launchIO {
            // `isRetry` is passed through so the server can treat the prompt as a retry.
            val result = aiChatUseCase.generateImage(prompt, isRetry)
            // Replaced by `messageId`: Success carries the returned data, Failure carries its
            // error, and any other result gets the default text.
            withContext(Dispatchers.Main) { replaceMessageById(generating.messageId, if (result is ApiResult.Success) AIToolsDetailMessageItem.PromptMessage.Success(prompt, result.data)
                else AIToolsDetailMessageItem.PromptMessage.Failed(prompt, (result as? ApiResult.Failure)?.error ?: "生成失败")) }
            loadingLiveData.postValue(false)
            if (result is ApiResult.Success) requestSuccessLiveData.postValue(true)
        }
    }

    /** Parses a pasted share text (api/chat/function/short-video/download), then downloads the video. */
    private fun handleVideoUrl(rawText: String) {
        // The link and a Parsing placeholder are shown at once, before the parse request.
        messageList.add(AIToolsDetailMessageItem.DownloadMessage.UserLink(rawText))
        val parsing = AIToolsDetailMessageItem.DownloadMessage.Parsing(rawText)
        messageList.add(parsing)
        notifyDataChanged()
        launchIO {
            // A null parse result is turned into a Failure with the default text.
            val result = aiChatUseCase.parseShortVideo(rawText) ?: ApiResult.Failure("解析失败")
            if (result is ApiResult.Success) {
                // On success the Parsing item is removed rather than replaced. The download then
                // appends its own Downloading item, using the application context.
                withContext(Dispatchers.Main) { messageList.remove(parsing); startVideoDownload(AppContext.applicationContext, rawText, result.data) }
            } else withContext(Dispatchers.Main) { replaceMessageById(parsing.messageId, AIToolsDetailMessageItem.DownloadMessage.ParsingFailed(rawText, (result as ApiResult.Failure).error)) }
        }
    }

    /** The share text was already parsed by the input box: shows it and downloads the video. */
    fun handleVideoUrlWithParseResult(context: Context, rawText: String, parseResult: ShortVideoParseResult) {
        // The parse result is already known, so no Parsing placeholder is shown.
        messageList.add(AIToolsDetailMessageItem.DownloadMessage.UserLink(rawText))
        startVideoDownload(context, rawText, parseResult)
    }

    private fun startVideoDownload(context: Context, rawText: String, parseResult: ShortVideoParseResult) {
        // Its `messageId` is also handed to the download manager and reused by the success and
        // failure items, so every later replacement finds the same slot.
        val downloading = AIToolsDetailMessageItem.DownloadMessage.Downloading(rawText, 0)
        messageList.add(downloading)
        notifyDataChanged()
        loadingLiveData.postValue(true)
        // Progress updates copy the Downloading item, keeping its id, so repeated progress calls
        // keep replacing the same message.
        downloadManager.startDownload(context, rawText, parseResult.videoUrl, parseResult.coverUrl, downloading.messageId,
            onProgress = { replaceMessageById(downloading.messageId, downloading.copy(progress = it)) },
            onComplete = { file ->
                replaceMessageById(downloading.messageId, AIToolsDetailMessageItem.DownloadMessage.DownloadSuccessImage(rawText, parseResult.coverUrl ?: "", file.absolutePath, parseResult.videoUrl, downloading.messageId))
                loadingLiveData.postValue(false)
                requestSuccessLiveData.postValue(true)
            },
            onFailed = {
                replaceMessageById(downloading.messageId, AIToolsDetailMessageItem.DownloadMessage.DownloadFailed(rawText, it, downloading.messageId))
                loadingLiveData.postValue(false)
            })
    }

    /** Parses and downloads the failed message's link again. */
    fun retryVideoDownload(context: Context, messageId: String) {
        // Only a DownloadMessage with that id is retried; any other id does nothing.
        val failed = messageList.firstOrNull { it.id() == messageId } as? AIToolsDetailMessageItem.DownloadMessage ?: return
        // The index is taken before removal so that the link search below only looks at messages
        // above the failed one.
        val index = messageList.indexOf(failed)
        messageList.remove(failed)
        notifyDataChanged()
        // Finds the nearest UserLink above the failed item with the same url and removes it,
        // because `handleVideoUrl` appends a fresh one. For example, [Welcome, UserLink(u),
        // DownloadFailed(u)] gives index 2, the link is found at 1, and the list becomes [Welcome]
        // before the new link and Parsing items are added.
        val linkIndex = messageList.take(index).indexOfLast { it is AIToolsDetailMessageItem.DownloadMessage.UserLink && it.url == failed.url }
        if (linkIndex >= 0) messageList.removeAt(linkIndex)
        // The text is always parsed again, even when the earlier failure happened during the
        // download.
        handleVideoUrl(failed.url)
    }

    /**
     * Wraps the path in a `File` and delegates to the private overload below.
     */
    fun saveVideoToAlbum(context: Context, messageId: String, videoPath: String) = saveVideoToAlbum(context, File(videoPath), messageId)

    fun saveImageToAlbum(context: Context, messageId: String, imagePath: String) = saveImageToAlbum(context, File(imagePath), messageId)

    /**
     * A null path becomes "", which fails the direct-file check, so the Uri copy is tried instead.
     */
    fun uploadImageAndAnalyze(context: Context, imagePath: String?, imageUri: Uri?) = uploadImageAndAnalyze(imagePath ?: "", imageUri, context.applicationContext)

    /** Posts a copy of [messageList] to [messageListLiveData]. */
    fun notifyDataChanged() {
        // `toList` posts a snapshot, so later in-place changes don't alter what observers hold.
        // With `postValue`, only the last of several quick posts is delivered.
        messageListLiveData.postValue(messageList.toList())
    }

    /** Loading while a message of the list still waits for its answer. */
    fun updateLoadingState() {
        // A UserImage still uploading is not in this set, so on its own it does not count as
        // loading.
        loadingLiveData.postValue(messageList.any {
            it is AIToolsDetailMessageItem.PromptMessage.Generating || it is AIToolsDetailMessageItem.ImageAnswer.Processing ||
                it is AIToolsDetailMessageItem.TextAnswer.Processing || it is AIToolsDetailMessageItem.QuestionMessage.Processing ||
                it is AIToolsDetailMessageItem.DownloadMessage.Parsing || it is AIToolsDetailMessageItem.DownloadMessage.Downloading
        })
    }

    /**
     * The `when` has no else branch, so a new message subtype won't compile until it gets a branch
     * here.
     */
    private fun AIToolsDetailMessageItem.id(): String? = when (this) {
        is AIToolsDetailMessageItem.PromptMessage -> messageId
        is AIToolsDetailMessageItem.ImageAnswer -> messageId
        is AIToolsDetailMessageItem.TextAnswer -> messageId
        is AIToolsDetailMessageItem.UserImage -> messageId
        is AIToolsDetailMessageItem.UserMessage -> messageId
        is AIToolsDetailMessageItem.DownloadMessage -> messageId
        is AIToolsDetailMessageItem.QuestionMessage -> messageId
    }

    /** Replaces the message carrying [messageId] and republishes the list. */
    fun replaceMessageById(messageId: String, message: AIToolsDetailMessageItem) {
        // Only the first item with that id is replaced; an unknown id changes nothing and posts
        // nothing.
        val index = messageList.indexOfFirst { it.id() == messageId }
        if (index >= 0) {
            messageList[index] = message
            notifyDataChanged()
        }
    }

    /** Points the downloaded message of [videoUrl] at the local [videoPath]. */
    fun updateVideoPathByVideoUrl(videoUrl: String, videoPath: String) {
        // The first downloaded item with that video URL gets the new path; `copy` keeps its id and
        // other fields.
        val index = messageList.indexOfFirst { it is AIToolsDetailMessageItem.DownloadMessage.DownloadSuccessImage && it.videoUrl == videoUrl }
        if (index >= 0) {
            messageList[index] = (messageList[index] as AIToolsDetailMessageItem.DownloadMessage.DownloadSuccessImage).copy(videoPath = videoPath)
            notifyDataChanged()
        }
    }

    /** The last path segment of [url], without its query. */
    fun getImageFileNameFromUrl(url: String): String = url.substringBefore('?').substringAfterLast('/')

    /** Shows the uploaded picture [url] as the question being analysed. */
    fun handleCalorieAnalyzeWithImage(url: String, messageId: String) {
        // The empty text means no user bubble is added, since the uploaded photo is already shown;
        // the calorie placeholder carries the URL.
        handleUserInput(AppContext.applicationContext, "", url)
    }

    /**
     * 将 Uri 复制到应用缓存目录
     */
    suspend fun copyFileFromUriToCache(context: Context, uri: Uri): File? = withContext(Dispatchers.IO) {
        try {
            // A Uri that yields no stream returns null.
            val input = context.contentResolver.openInputStream(uri) ?: return@withContext null

            // 创建缓存文件
            val cacheDir = context.cacheDir
            // The name is unique per millisecond and always ends in .jpg, whatever the content.
            val cacheFile = File(cacheDir, "temp_upload_${System.currentTimeMillis()}.jpg")
            
            // 复制文件内容
            FileOutputStream(cacheFile).use { output ->
                input.copyTo(output)
            }
            input.close()
            
            logDebug("copyFileFromUriToCache: 复制成功, uri=$uri, cacheFile=${cacheFile.absolutePath}")
            // The copied file is returned; any exception on the way is logged and yields null.
            cacheFile
        } catch (e: Exception) {
            logDebug("copyFileFromUriToCache: 复制失败, uri=$uri, error=${e.message}")
            null
        }
    }

    /**
     * 在主线程根据 videoUrl 更新视频路径
     */
    private suspend fun updateVideoPathTask(videoUrl: String, videoPath: String) {
        // Download callbacks can arrive off the main thread, so the list update is moved to Main.
        withContext(Dispatchers.Main) {
            updateVideoPathByVideoUrl(videoUrl, videoPath)
        }
    }
    /**
     * 解析成功回调
     */
    private fun parseSuccessDispatch(onParseSuccess: (ShortVideoParseResult) -> Unit, result: ApiResult<ShortVideoParseResult>) {
        onParseSuccess((result as ApiResult.Success).data)
    }
    /**
     * 解析失败回调
     */
    private fun parseFailureDispatch(onParseError: (String) -> Unit, result: ApiResult<ShortVideoParseResult>) {
        val error = (result as ApiResult.Failure).error
        onParseError(error)
    }
    /**
     * 解析异常回调
     */
    private fun parseErrorDispatch(onParseError: (String) -> Unit,e: Exception) {
        onParseError(e.message ?: "解析失败")
    }

    /**
     * 保存图片到相册（带回调）
     * 
     * @param context 上下文
     * @param file 图片文件
     * @param messageId 消息ID（用于日志）
     */
    private fun saveImageToAlbum(
        context: Context,
        file: File,
        messageId: String
    ) {
        // The outcome is reported by the callback; exceptions thrown directly by `saveImage` are
        // caught here instead.
        try {
            val saveCallback = object : AlbumSaveCallback {
                override fun onSaveComplete(uri: Uri) {
                    logDebug("saveImageToAlbum: 保存成功, messageId=$messageId, uri=$uri")
                    showToast("图片保存成功，请到相册查看")
                }

                override fun onSaveError(error: String) {
                    logDebug("saveImageToAlbum: 保存失败, messageId=$messageId, error=$error")
                    showToast("图片保存失败：$error")
                }
            }
            
            // Runs on the caller's thread, unlike the video save, which is started with
            // `launchIO`.
            AlbumManager.saveImage(context, file, callback = saveCallback)
        } catch (e: Exception) {
            logDebug("saveImageToAlbum: 保存异常, messageId=$messageId, error=${e.message}")
            showToast("图片保存失败：${e.message}")
        }
    }

    /**
     * 保存视频到相册
     * 
     * @param context 上下文
     * @param file 视频文件
     * @param messageId 消息ID（用于日志）
     */
    private fun saveVideoToAlbum(
        context: Context,
        file: File,
        messageId: String
    ) {
        // The video save runs on IO; its failures are logged and shown in a toast.
        launchIO {
            try {
                val saveCallback = object : AlbumSaveCallback {
                    override fun onSaveComplete(uri: Uri) {
                        showToast("视频保存成功，请到相册查看")
                    }

                    override fun onSaveError(error: String) {
                        logDebug("saveVideoToAlbum: 保存失败, messageId=$messageId, error=$error")
                        showToast("视频保存失败：$error")
                    }
                }
                
                AlbumManager.saveVideo(context, file, null, null, saveCallback)
            } catch (e: Exception) {
                logDebug("saveVideoToAlbum: 保存异常, messageId=$messageId, error=${e.message}")
                // Only this exception toast is switched to Main.
                withContext(Dispatchers.Main) { showToast("视频保存失败：${e.message}") }
            }
        }
    }

    /**
     * 同步图片生成功能的本地图片文件
     * 删除本地存在但不在历史消息中的图片文件
     *
     * @param historyList 历史消息列表
     */
    private fun syncImageGenerationFiles(historyList: List<AIToolsHistoryMessage>) {
        launchIO {
            try {
                // Local files are looked up in `filesDir`.
                val cacheDir = AppContext.applicationContext.filesDir
                
                // 1. 从历史消息中提取所有服务器返回的图片URL，并提取文件名
                val remoteImageUrls = mutableSetOf<String>()
                historyList.forEach { message ->
                    val imageUrl = message.imageUrl
                    val role = message.role.uppercase(Locale.ROOT)
                    // Only SERVER entries of type "image" that have a URL are kept. A URL ending
                    // in /b.png?t=1 maps to the local name image_generation_b.png.
                    if (role == "SERVER" && message.type == "image" && imageUrl != null) {
                        remoteImageUrls.add(imageUrl)
                    }
                }
                // 提取URL的文件名
                val remoteImageFileNames = remoteImageUrls.map { imageUrl ->
                    "image_generation_${getImageFileNameFromUrl(imageUrl)}"
                }.toSet()
                
                // Set sizes can differ from the history length, because duplicate URLs or file
                // names collapse.
                logDebug("syncImageGenerationFiles: 远程图片数量=${remoteImageUrls.size}, 远程文件名数量=${remoteImageFileNames.size}")
                
                // 2. 扫描本地文件目录，找到所有图片生成相关的文件
                val localImageFiles = cacheDir.listFiles()?.filter { file ->
                    file.isFile && file.name.startsWith("image_generation_")
                } ?: emptyList()
                
                logDebug("syncImageGenerationFiles: 本地图片文件数量=${localImageFiles.size}")
                
                // 3. 删除本地存在但不在远程列表中的文件
                var deletedCount = 0
                // Any file starting with "image_generation_" whose name is not in the remote set
                // is deleted. An empty history therefore removes all of them; a null `listFiles`
                // counts as no files.
                localImageFiles.forEach { localFile ->
                    if (!remoteImageFileNames.contains(localFile.name)) {
                        try {
                            // A `false` result is only logged, and only successful deletions are
                            // counted.
                            if (localFile.delete()) {
                                deletedCount++
                                logDebug("syncImageGenerationFiles: 删除文件成功, fileName=${localFile.name}")
                            } else {
                                logDebug("syncImageGenerationFiles: 删除文件失败, fileName=${localFile.name}")
                            }
                        } catch (e: Exception) {
                            logDebug("syncImageGenerationFiles: 删除文件异常, fileName=${localFile.name}, error=${e.message}")
                        }
                    }
                }
                
                logDebug("syncImageGenerationFiles: 同步完成, 删除了 $deletedCount 个文件")
            } catch (e: Exception) {
                logDebug("syncImageGenerationFiles: 同步异常, error=${e.message}")
            }
        }
    }

    /**
     * 上传进度回调实现类
     */
    private class UploadProgressListener(
        private val viewModel: AIToolsDetailViewModel,
        private val shouldDeleteTempFile: Boolean,
        private val tempFileToDelete: File?,
        private val imagePath: String,
        private val messageId: String
        ) : UploadProgressCallback {
        /**
         * The fraction is turned into a clamped percent, e.g. 0.456 gives 45 and 1.2 gives 100.
         */
        override fun onProgress(progress: Double) {
            val percent = (progress * 100).toInt().coerceIn(0, 100)
            logDebug("uploadImageAndAnalyze: 上传进度, messageId=$messageId, progress=$percent%")
            // 更新消息列表中的上传进度
            viewModel.replaceMessageById(
                messageId,
                AIToolsDetailMessageItem.UserImage(
                    imageUrl = imagePath,
                    localImagePath = imagePath,
                    cacheFilePath = if (shouldDeleteTempFile) tempFileToDelete?.absolutePath else null,
                    uploadProgress = percent,
                    messageId= messageId
                )
            )
        }

        /**
         * In order: the temporary cache copy is deleted, the remote URL replaces the local image,
         * and then the calorie analysis starts.
         */
        override fun onSuccess(url: String) {
            logDebug("uploadImageAndAnalyze: 上传成功, url=$url")
            // 上传成功后删除临时创建的 cache 文件（如果有）
            if (shouldDeleteTempFile && tempFileToDelete != null && tempFileToDelete.exists()) {
                try {
                    tempFileToDelete.delete()
                    logDebug("uploadImageAndAnalyze: 上传成功后已删除临时 cache 文件")
                } catch (e: Exception) {
                    logDebug("uploadImageAndAnalyze: 删除临时文件失败, error=${e.message}")
                }
            }
            
            // 上传成功，更新消息，清除上传进度状态
            viewModel.replaceMessageById(
                messageId = messageId,
                AIToolsDetailMessageItem.UserImage(
                    imageUrl = url,
                    localImagePath = imagePath, // 保留本地路径
                    cacheFilePath = null, // 清除cacheFilePath
                    uploadProgress = null, // 清除上传进度状态
                    messageId= messageId
                )
            )
            // 调用后续处理逻辑（分析图片等）
            viewModel.handleCalorieAnalyzeWithImage(url, messageId)
        }

        /**
         * The local path is kept and the progress cleared. `updateLoadingState` is followed by a
         * false post, so loading ends false; the toast is shown on Main.
         */
        override fun onFailure(error: String) {
            logDebug("uploadImageAndAnalyze: 上传失败, error=$error")
            // 上传失败，清除消息的上传进度
            viewModel.replaceMessageById(
                messageId,
                AIToolsDetailMessageItem.UserImage(
                    imageUrl = imagePath,
                    localImagePath = imagePath,
                    cacheFilePath = if (shouldDeleteTempFile) tempFileToDelete?.absolutePath else null,
                    uploadProgress = null, // 清除上传进度状态
                    messageId= messageId
                )
            )
            viewModel.updateLoadingState()
            viewModel.loadingLiveData.postValue(false)
            viewModel.launchIO {
                withContext(Dispatchers.Main) {
                    showToast("上传失败：$error")
                }
            }
        }
    }

    /**
     * Exceptions thrown by `uploadFile` itself are handled the same way as `onFailure`.
     */
    private suspend fun uploadImageTask(
        imageFile: File,
        messageId: String,
        imagePath: String,
        shouldDeleteTempFile: Boolean,
        tempFileToDelete: File?
    ) {
        try {
            uploadUseCase.uploadFile(
                filePath = imageFile.absolutePath,
                scene = UploadScene.FUNCTION_IMAGE,
                callback = UploadProgressListener(
                    viewModel = this,
                    shouldDeleteTempFile = shouldDeleteTempFile,
                    tempFileToDelete = tempFileToDelete,
                    imagePath = imagePath,
                    messageId = messageId
                )
            )
        } catch (e: Exception) {
            logDebug("uploadImageAndAnalyze: 上传异常, error=${e.message}")
            // 上传异常，清除消息的上传进度
            replaceMessageById(
                messageId,
                AIToolsDetailMessageItem.UserImage(
                    imageUrl = imagePath,
                    localImagePath = imagePath,
                    cacheFilePath = if (shouldDeleteTempFile) tempFileToDelete?.absolutePath else null,
                    uploadProgress = null, // 清除上传进度状态
                    messageId= messageId
                )
            )
            updateLoadingState()
            loadingLiveData.postValue(false)
            launchIO {
                withContext(Dispatchers.Main) {
                    showToast("上传失败：${e.message}")
                }
            }
        }
    }

    /**
     * Runs on IO: the file is resolved, compressed and shown as a UserImage with progress 0, and
     * then uploaded in a separate coroutine.
     */
    private fun uploadImageAndAnalyze(imagePath: String, imageUri: Uri?, applicationContext: Context) {
        launchIO {
            logDebug("uploadImageAndAnalyze: 开始上传图片, imagePath=$imagePath, imageUri=$imageUri")

            // 记录是否使用了临时复制的文件（用于后续删除）
            var shouldDeleteTempFile = false

            // 将文件路径或 Uri 转换为 File
            val file: File? = try {
                // 首先尝试直接使用文件路径
                val directFile = File(imagePath)
                // The path is used directly only if the file both exists and is readable.
                if (directFile.exists() && directFile.canRead()) {
                    // 文件存在且可读，直接使用
                    logDebug("uploadImageAndAnalyze: 直接使用文件路径")
                    directFile
                } else {
                    // 文件不存在或无法读取，尝试使用 Uri 复制
                    if (imageUri != null) {
                        logDebug("uploadImageAndAnalyze: 文件无法访问，使用 Uri 复制到 cache")
                        // The file counts as a temporary copy, to be deleted after upload, only
                        // when the copy succeeded.
                        copyFileFromUriToCache(applicationContext, imageUri).also { shouldDeleteTempFile = it != null }
                    } else {
                        // 文件无法访问且没有 Uri，无法处理
                        throw FileNotFoundException("无法访问文件且没有 Uri: $imagePath")
                    }
                }
            } catch (e: Exception) {
                // Any exception, including the one thrown when there is no Uri, falls back to the
                // Uri copy; without a Uri the result is null.
                logDebug("uploadImageAndAnalyze: 访问文件失败, error=${e.message}")
                // 如果文件路径访问失败，尝试使用 Uri
                if (imageUri != null) {
                    copyFileFromUriToCache(applicationContext, imageUri).also { shouldDeleteTempFile = it != null }
                } else {
                    null
                }
            }
            
            // 检查文件是否有效
            if (file == null || !file.exists()) {
                // With no usable file, a toast is shown, loading ends, and no message is added.
                logDebug("uploadImageAndAnalyze: 无法获取源文件")
                withContext(Dispatchers.Main) {
                    showToast("无法访问图片文件")
                }
                loadingLiveData.postValue(false)
                return@launchIO
            }

            // The compressed file is what gets uploaded, while the message keeps showing the
            // original path.
            val compressedFile = Compressor.compress(applicationContext, file)
            logDebug("Kestrel 执行图片压缩，原始大小 ${file.length()} 压缩后大小 ${compressedFile.length()}")

            // 保存临时文件引用（用于后续删除）
            val tempFileToDelete = if (shouldDeleteTempFile) file else null

            // No `messageId` is passed, so the item's own default id is used and read back below.
            val userImageMessage = AIToolsDetailMessageItem.UserImage(
                imageUrl = imagePath,
                localImagePath = imagePath,
                cacheFilePath = tempFileToDelete?.absolutePath,
                uploadProgress = 0, // 初始进度为0
            )


            messageList.add(userImageMessage)
            val messageId = userImageMessage.messageId
            notifyDataChanged()
            // `updateLoadingState` is followed by `postValue(true)`, so loading ends up true while
            // the upload runs.
            updateLoadingState()
            loadingLiveData.postValue(true)
            // 上传图片到服务器
            launchIO {
                // The upload runs in its own coroutine, started from the current one.
                uploadImageTask(
                    compressedFile,
                    messageId,
                    imagePath,
                    shouldDeleteTempFile,
                    tempFileToDelete
                )
            }
        }
    }
}
