/*
 * Uploads a local file in two steps: it first asks UploadRepository for an upload config for a
 * scene, then hands the file together with that config's token, file key and access URL to the
 * shared UploadManager's default platform. Progress, success and failure from UploadManager are
 * forwarded to the caller's UploadProgressCallback, and the platform argument is dropped. Both
 * entry points follow the same path. They differ only in how the content is wrapped (file path or
 * URI) and whether the scene comes from an UploadScene or a raw string.
 */
package com.sx.business.domain.usecase

import com.sx.business.domain.model.upload.UploadProgressCallback
import com.sx.business.domain.model.upload.UploadScene
import com.sx.business.domain.repository.UploadRepository
import com.sx.framework.kotlin.multiplatform.upload.config.UploadConfig
import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform
import com.sx.framework.kotlin.multiplatform.upload.content.UploadContent
import com.sx.framework.kotlin.multiplatform.upload.manager.UploadManager
import com.sx.framework.kotlin.multiplatform.upload.result.UploadCallback
import com.sx.framework.kotlin.multiplatform.upload.result.UploadError
import javax.inject.Inject

/**
 * 文件上传业务逻辑编排类
 */
class UploadUseCase @Inject constructor(
    private val uploadRepository: UploadRepository
) {
    suspend fun uploadFile(
        filePath: String,
        scene: UploadScene,
        callback: UploadProgressCallback
    ) {
        val config = uploadRepository.fetchUploadConfig(scene.scene)
        // A missing config is reported through the callback and the method returns without calling
        // UploadManager, so the caller gets no exception.
        if (config == null) {
            callback.onFailure("获取上传凭证失败")
            return
        }

        val uploadToken = config.uploadToken
        // A blank token is treated like a missing one, so a whitespace-only token never reaches
        // UploadConfig.
        if (uploadToken == null || uploadToken.isBlank()) {
            callback.onFailure("上传凭证无效")
            return
        }

        // fileKey and accessUrl are passed on exactly as the repository returned them, without any
        // check.
        val uploadConfig = UploadConfig(
            uploadToken = uploadToken,
            fileKey = config.fileKey,
            accessUrl = config.accessUrl
        )

        val content = UploadContent.FilePath(filePath)
        UploadManager.getSharedInstance().uploadWithDefaultPlatform(
            content,
            uploadConfig,
            object : UploadCallback {
                override fun onProgress(platform: UploadPlatform, progress: Double) {
                    callback.onProgress(progress)
                }

                override fun onSuccess(platform: UploadPlatform, url: String) {
                    callback.onSuccess(url)
                }

                override fun onFailure(platform: UploadPlatform, error: UploadError, message: String?) {
                    // A non-null message from UploadManager is used as given. Only when it is null
                    // is a fixed text chosen from the error code; for example, TOKEN_INVALID with
                    // a null message gives the same text as the local token check above.
                    val errorMessage = message ?: when (error) {
                        // The when has no else branch, so a new UploadError value stops this from
                        // compiling until it is mapped here.
                        UploadError.CONTENT_INVALID -> "上传内容无效"
                        UploadError.PLATFORM_NOT_SUPPORTED -> "平台不支持"
                        UploadError.UPLOAD_FAILED -> "上传失败"
                        UploadError.TOKEN_INVALID -> "上传凭证无效"
                    }
                    callback.onFailure(errorMessage)
                }
            }
        )
    }

    /**
     * Same flow as uploadFile, but the scene string goes to fetchUploadConfig unchanged and the
     * file is referenced by URI instead of a path.
     */
    suspend fun uploadFileUri(
        fileUri: String,
        scene: String,
        callback: UploadProgressCallback
    ) {
        val config = uploadRepository.fetchUploadConfig(scene)
        if (config == null) {
            callback.onFailure("获取上传凭证失败")
            return
        }

        val uploadToken = config.uploadToken
        if (uploadToken == null || uploadToken.isBlank()) {
            callback.onFailure("上传凭证无效")
            return
        }

        val uploadConfig = UploadConfig(
            uploadToken = uploadToken,
            fileKey = config.fileKey,
            accessUrl = config.accessUrl
        )

        val content = UploadContent.FileUri(fileUri)
        UploadManager.getSharedInstance().uploadWithDefaultPlatform(
            content,
            uploadConfig,
            object : UploadCallback {
                override fun onProgress(platform: UploadPlatform, progress: Double) {
                    callback.onProgress(progress)
                }

                override fun onSuccess(platform: UploadPlatform, url: String) {
                    callback.onSuccess(url)
                }

                override fun onFailure(platform: UploadPlatform, error: UploadError, message: String?) {
                    // Kept identical to the mapping in uploadFile; the two must be changed
                    // together for both entry points to report the same texts.
                    val errorMessage = message ?: when (error) {
                        UploadError.CONTENT_INVALID -> "上传内容无效"
                        UploadError.PLATFORM_NOT_SUPPORTED -> "平台不支持"
                        UploadError.UPLOAD_FAILED -> "上传失败"
                        UploadError.TOKEN_INVALID -> "上传凭证无效"
                    }
                    callback.onFailure(errorMessage)
                }
            }
        )
    }
}
