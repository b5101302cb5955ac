/*
 * Takes a chat screenshot, given as a File or a content Uri, through compression, upload with a
 * config fetched for the upload scene, and image analysis that yields an ImageReplyType. Each
 * stage reaches observers through LiveData: imageAnalyseProgress carries the stage with sizes and
 * elapsed times, screenshotUrl carries the uploaded address or "error", and
 * replyTypeByChatScreenshot carries the analysis result. A shared atomic flag is set when an
 * upload starts and cleared by leave(), and results that arrive after leave() are dropped.
 * Analysis starts from the upload callback, so in the upload flows it begins only after a URL is
 * reported.
 */
package com.sx.aikeyboard.ai.feature.reply

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sx.aikeyboard.ai.common.model.ImageAnalyse
import com.sx.aikeyboard.ai.common.model.ScreenshotProgress
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.aikeyboard.ktx.sizeInMb
import com.sx.business.domain.model.ai.ImageReplyType
import com.sx.business.domain.usecase.AIChatUseCase
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import id.zelory.compressor.Compressor
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.TopNavigationBar
import unnamed.ChatTargetFullScreenView

/**
 * Config fetch, upload and analysis all go through the injected use case.
 */
class ScreenshotAnalyseViewModel @Inject constructor(
    var aiChatUseCase: AIChatUseCase
) : ViewModel() {
    private val TAG = "ScreenshotAnalyseViewModel"
    /**
     * Holds the latest reply type from either the query or an upload flow. It is set with
     * postValue, so code off the main thread can update it.
     */
    val replyTypeByChatScreenshot = MutableLiveData<ImageReplyType>()
    /**
     * Receives the uploaded URL, or "error" after a failed upload or, in the Uri flow, after an
     * exception.
     */
    val screenshotUrl = MutableLiveData<String>()
    /**
     * Stages arrive in the order Compressing, Uploading, Uploaded, Analyzing, Analyzed. Later
     * stages carry more size and timing fields.
     */
    val imageAnalyseProgress = MutableLiveData<ImageAnalyse>()

    /**
     * 保安，你还在吗？大叔：我醒着
     */
    private val areYouStillAlive by lazy {
        // Starts false. Both upload methods set it true and leave() sets it false. The URL, the
        // Uploaded and later stages, and the reply type are each posted only after a check of it,
        // so a screen that has called leave() gets no late results.
        AtomicBoolean(false)
    }

    /**
     * 获取用户剩下的图片分析秒数
     */
    fun getAnalysisLimitSeconds(): Int {
        // Passes straight through to the use case.
        return aiChatUseCase.getAnalysisLimitSeconds()
    }

    /**
     * Only clears the flag. Running coroutines and uploads are not cancelled here; their results
     * are simply not posted.
     */
    fun leave() {
        areYouStillAlive.set(false)
    }

    /**
     * Analyzes a URL that is already uploaded, with no compress or upload stages and no progress
     * posts. It never sets the flag, so its result is posted only if an earlier upload set it and
     * leave() has not cleared it since.
     */
    fun queryReplyTypeByChatScreenshot(screenshotUrl: String) = viewModelScope.launch {
        val chatTargetUserId = ChatTargetFullScreenView.chatTargetUser?.id
        val type = TopNavigationBar.getCurrentCategory()?.type
        val replyType = aiChatUseCase.getImageReply(screenshotUrl, chatTargetUserId, type)
        if (!areYouStillAlive.get()) return@launch
        replyTypeByChatScreenshot.postValue(replyType)
    }

    /**
     * 上传到七牛云
     */
    fun uploadToQiNiuCloud(context: Context, file: File?, uploadScene: String) =
        viewModelScope.launch {
            // A null file returns before the flag is set, leaving the flag as an earlier flow left
            // it.
            if (file == null) return@launch
            areYouStillAlive.set(true)
            // ct, ut and the final total are all measured from st, so ut includes compression
            // time. For example, compression done at 300 ms and the callback at 1200 ms give ct
            // 300 and ut 1200, not 900.
            val st = System.currentTimeMillis()
            var ct = 0L
            var ut: Long
            imageAnalyseProgress.postValue(
                ImageAnalyse(
                    ScreenshotProgress.Compressing,
                    file,
                    file.sizeInMb,
                )
            )
            val compressedFile =
                Compressor.compress(context, file)
            ct = System.currentTimeMillis() - st
            imageAnalyseProgress.postValue(
                ImageAnalyse(
                    ScreenshotProgress.Uploading,
                    compressedFile,
                    file.sizeInMb,
                    compressedFile.sizeInMb,
                    ct
                )
            )
            Log.d(
                TAG,
                "执行图片压缩，原始大小 ${file.length()} 压缩后大小 ${compressedFile.length()}"
            )
            // If the config is null, token, key and accessUrl are all passed as null and the
            // outcome is left to uploadFile.
            val qiNiuConfig = aiChatUseCase.getQiniuConfig(uploadScene)
            val token = qiNiuConfig?.uploadToken
            val key = qiNiuConfig?.fileKey
            val accessUrl = qiNiuConfig?.accessUrl
            aiChatUseCase.uploadFile(
                compressedFile,
                token,
                key,
                accessUrl
            ) { url ->
                // 判断用户是否还存活
                if (!areYouStillAlive.get()) return@uploadFile
                screenshotUrl.postValue(url)
                // The literal "error" from uploadFile ends the flow here. No Uploaded,
                // Analyzing or Analyzed progress is posted for it.
                if (url == "error") return@uploadFile
                ut = System.currentTimeMillis() - st
                imageAnalyseProgress.postValue(
                    ImageAnalyse(
                        ScreenshotProgress.Uploaded,
                        compressedFile,
                        file.sizeInMb,
                        compressedFile.sizeInMb,
                        ct,
                        ut
                    )
                )
                // Analysis runs in its own launchIo block started from the callback. It posts
                // Analyzing, then the reply type, then Analyzed with the total time since st.
                launchIo {
                    imageAnalyseProgress.postValue(
                        ImageAnalyse(
                            ScreenshotProgress.Analyzing,
                            compressedFile,
                            file.sizeInMb,
                            compressedFile.sizeInMb,
                            ct,
                            ut
                        )
                    )
                    // The chat target and category are read when analysis starts, not when the
                    // upload began. Null values are passed on as null.
                    val chatTargetUserId = ChatTargetFullScreenView.chatTargetUser?.id
                    val type = TopNavigationBar.getCurrentCategory()?.type
                    val replyType = aiChatUseCase.getImageReply(url, chatTargetUserId, type)
                    // The flag is checked again after the network call because leave() may have
                    // come while it ran. In that case both the reply type and the Analyzed stage
                    // are skipped.
                    if (!areYouStillAlive.get()) return@launchIo
                    replyTypeByChatScreenshot.postValue(replyType)
                    imageAnalyseProgress.postValue(
                        ImageAnalyse(
                            ScreenshotProgress.Analyzed,
                            compressedFile,
                            file.sizeInMb,
                            compressedFile.sizeInMb,
                            ct,
                            ut,
                            System.currentTimeMillis() - st
                        )
                    )
                }
            }
        }

    /**
     * 上传图片到七牛云（使用 Uri）
     * @param context 上下文
     * @param uri 图片的 Uri
     * @param uploadScene 上传场景
     */
    fun uploadToQiNiuCloudWithUri(context: Context, uri: Uri?, uploadScene: String) =
        viewModelScope.launch {
            // Follows uploadToQiNiuCloud, but first copies the Uri content into a cache file. The
            // copy's size stands in for the original size.
            if (uri == null) return@launch
            areYouStillAlive.set(true)
            val st = System.currentTimeMillis()
            var ct = 0L
            var ut: Long
            var tempFile: File? = null
            
            // If openInputStream gives null, the flow ends with no progress or error post,
            // although the flag is already true.
            try {
                // 从 Uri 创建临时文件
                val inputStream = context.contentResolver.openInputStream(uri) ?: return@launch
                // The copy is named from the current time and always gets a .jpg extension,
                // whatever the content type.
                tempFile = File(context.cacheDir, "temp_image_${System.currentTimeMillis()}.jpg")
                // use closes both streams even when the copy throws.
                inputStream.use { input ->
                    tempFile.outputStream().use { outputStream ->
                        input.copyTo(outputStream)
                    }
                }
                
                val fileSize = tempFile.sizeInMb
                imageAnalyseProgress.postValue(
                    ImageAnalyse(
                        ScreenshotProgress.Compressing,
                        tempFile,
                        fileSize,
                    )
                )
                
                // 压缩图片
                val compressedFile = Compressor.compress(context, tempFile)
                // st was taken before the copy, so ct here covers copying as well as compression.
                ct = System.currentTimeMillis() - st
                imageAnalyseProgress.postValue(
                    ImageAnalyse(
                        ScreenshotProgress.Uploading,
                        compressedFile,
                        fileSize,
                        compressedFile.sizeInMb,
                        ct
                    )
                )
                Log.d(
                    TAG,
                    "执行图片压缩，原始大小 ${tempFile.length()} 压缩后大小 ${compressedFile.length()}"
                )
                
                // 获取七牛云配置并上传
                val qiNiuConfig = aiChatUseCase.getQiniuConfig(uploadScene)
                val token = qiNiuConfig?.uploadToken
                val key = qiNiuConfig?.fileKey
                val accessUrl = qiNiuConfig?.accessUrl
                
                // Callback handling matches the File flow: flag check, URL post, the "error" stop,
                // Uploaded, then analysis.
                aiChatUseCase.uploadFile(
                    compressedFile,
                    token,
                    key,
                    accessUrl
                ) { url ->
                    if (!areYouStillAlive.get()) return@uploadFile
                    screenshotUrl.postValue(url)
                    if (url == "error") return@uploadFile
                    
                    ut = System.currentTimeMillis() - st
                    imageAnalyseProgress.postValue(
                        ImageAnalyse(
                            ScreenshotProgress.Uploaded,
                            compressedFile,
                            fileSize,
                            compressedFile.sizeInMb,
                            ct,
                            ut
                        )
                    )
                    
                    // 图片识别
                    launchIo {
                        imageAnalyseProgress.postValue(
                            ImageAnalyse(
                                ScreenshotProgress.Analyzing,
                                compressedFile,
                                fileSize,
                                compressedFile.sizeInMb,
                                ct,
                                ut
                            )
                        )
                        val chatTargetUserId = ChatTargetFullScreenView.chatTargetUser?.id
                        val type = TopNavigationBar.getCurrentCategory()?.type
                        val replyType = aiChatUseCase.getImageReply(url, chatTargetUserId, type)
                        // Same post-network flag check as in the File flow, guarding the reply
                        // type and the Analyzed stage.
                        if (!areYouStillAlive.get()) return@launchIo
                        replyTypeByChatScreenshot.postValue(replyType)
                        imageAnalyseProgress.postValue(
                            ImageAnalyse(
                                ScreenshotProgress.Analyzed,
                                compressedFile,
                                fileSize,
                                compressedFile.sizeInMb,
                                ct,
                                ut,
                                System.currentTimeMillis() - st
                            )
                        )
                    }
                }
                
                // 删除临时文件
                tempFile.delete()
            } catch (e: Exception) {
                // Failures while copying, compressing or fetching the config end the flow as a
                // failed upload does: the copy is deleted and "error" is posted.
                Log.error(TAG, "上传图片失败: ${e.message}")
                e.printStackTrace()
                // tempFile is still null if the failure came before it was assigned, and then
                // nothing is deleted.
                tempFile?.delete()
                // Uses the same flag check as the success path, so a screen that has called
                // leave() does not receive "error".
                if (areYouStillAlive.get()) screenshotUrl.postValue("error")
            }
        }

}
