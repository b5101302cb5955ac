/*
 * Routes an upload request by platform and sends QINIU uploads through the Qiniu Android SDK,
 * reporting progress, success or failure to an optional UploadCallback. upload dispatches to
 * uploadToQiniu, which checks the token and builds a new SDK configuration and manager for each
 * call. It then passes a local path to the SDK as a File, or reads the whole of a URI's content
 * into memory and uploads those bytes. The SDK's completion handler is turned into a callback
 * result by the companion helpers, which build the final URL by appending the returned or
 * requested key to accessUrl. The handler has no fields, so calls share no state.
 */
package com.sx.framework.kotlin.multiplatform.upload.manager

import android.net.Uri
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadOptions
import com.sx.framework.kotlin.multiplatform.UploadContextProvider
import com.sx.framework.kotlin.multiplatform.upload.config.UploadConfig
import com.sx.framework.kotlin.multiplatform.upload.config.UploadPlatform
import com.sx.framework.kotlin.multiplatform.upload.content.UploadContent
import com.sx.framework.kotlin.multiplatform.upload.result.UploadCallback
import com.sx.framework.kotlin.multiplatform.upload.result.UploadError
import java.io.File

/**
 * 上传处理器
 */
class UploadHandler {

    /**
     * Tells whether upload will try the request: QINIU takes both content kinds and CUSTOM takes
     * none. The inner when lists every subclass of the sealed class, so adding a new content kind
     * makes this stop compiling until it is handled.
     */
    fun canHandle(platform: UploadPlatform, content: UploadContent): Boolean {
        return when (platform) {
            UploadPlatform.QINIU -> when (content) {
                is UploadContent.FilePath -> true
                is UploadContent.FileUri -> true
            }
            UploadPlatform.CUSTOM -> false
        }
    }

    fun upload(
        platform: UploadPlatform,
        content: UploadContent,
        config: UploadConfig,
        callback: UploadCallback?
    ) {
        when (platform) {
            UploadPlatform.QINIU -> uploadToQiniu(content, config, callback)
            UploadPlatform.CUSTOM -> {
                // CUSTOM never reaches any SDK; it fails at once with PLATFORM_NOT_SUPPORTED.
                callback?.onFailure(platform, UploadError.PLATFORM_NOT_SUPPORTED, "暂未支持该自定义平台")
            }
        }
    }

    private fun uploadToQiniu(
        content: UploadContent,
        config: UploadConfig,
        callback: UploadCallback?
    ) {
        val token = config.uploadToken
        // A null or blank token fails with TOKEN_INVALID before any SDK object is built.
        if (token.isNullOrBlank()) {
            callback?.onFailure(UploadPlatform.QINIU, UploadError.TOKEN_INVALID, "上传凭证无效")
            return
        }

        // 七牛上传配置
        val configuration = Configuration.Builder()
            .chunkSize(512 * 1024)
            .putThreshhold(1024 * 1024)
            .connectTimeout(10)
            .useHttps(true)
            .responseTimeout(60)
            .build()

        // Each upload gets its own SDK manager, configured with 512 KiB chunks, a 1 MiB put
        // threshold, HTTPS, and connect and response timeouts of 10 and 60.
        val uploadManager = com.qiniu.android.storage.UploadManager(configuration)

        // The options pass no extra params and no MIME type, and turn the CRC check on. Progress
        // goes to reportProgress, and the cancel signal asks isCancelled, which always returns
        // false, so nothing here cancels an upload.
        val options = UploadOptions(
            null,
            null,
            true,
            { key, percent -> reportProgress(callback, key, percent) },
            { isCancelled() }
        )

        when (content) {
            is UploadContent.FilePath -> {
                // A path is handed over as a File without reading it first, unlike a URI, which is
                // loaded into memory below.
                uploadFile(uploadManager, File(content.path), config.fileKey, token, config.accessUrl, callback, options)
            }

            is UploadContent.FileUri -> {
                uploadUri(uploadManager, content.uri, config.fileKey, token, config.accessUrl, callback, options)
            }
        }
    }

    private fun uploadFile(
        uploadManager: com.qiniu.android.storage.UploadManager,
        file: File,
        key: String?,
        token: String,
        accessUrl: String?,
        callback: UploadCallback?,
        options: UploadOptions
    ) {
        // The completion lambda captures the requested key and accessUrl, so the result handler
        // can fall back to the key when the SDK returns no responseKey.
        uploadManager.put(file, key, token, { responseKey, info, response -> handleFileResult(key, accessUrl, callback, responseKey, info, response) }, options)
    }

    private fun uploadUri(
        uploadManager: com.qiniu.android.storage.UploadManager,
        uriString: String,
        key: String?,
        token: String,
        accessUrl: String?,
        callback: UploadCallback?,
        options: UploadOptions
    ) {
        // Prefers the current Activity's ContentResolver and falls back to the Application's; if
        // neither exists, the upload fails with CONTENT_INVALID.
        val resolver = UploadContextProvider.getCurrentActivity()?.contentResolver
            ?: UploadContextProvider.getApplication()?.contentResolver
        if (resolver == null) {
            callback?.onFailure(UploadPlatform.QINIU, UploadError.CONTENT_INVALID, "无法获取ContentResolver")
            return
        }

        // Reads the entire content into one array, so memory use grows with file size. Any
        // exception, or a null stream from openInputStream, yields null.
        val bytes = try {
            resolver.openInputStream(Uri.parse(uriString))?.use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
        if (bytes == null) {
            callback?.onFailure(UploadPlatform.QINIU, UploadError.CONTENT_INVALID, "无法读取URI内容")
            return
        }

        uploadManager.put(bytes, key, token, { responseKey, info, response -> handleUriResult(key, accessUrl, callback, responseKey, info, response) }, options)
    }

    /**
     * The SDK's key argument is ignored; only the percent value is forwarded, unchanged.
     */
    private fun reportProgress(callback: UploadCallback?, key: String, percent: Double) {
        callback?.onProgress(UploadPlatform.QINIU, percent)
    }

    /**
     * Backs the cancel signal in the options built by uploadToQiniu.
     */
    private fun isCancelled(): Boolean = false

    /**
     * The three result handlers share the same logic and differ only in which upload path uses
     * them.
     */
    private companion object {
        /**
         * 处理文件上传结果
         */
        private fun handleFileResult(
            key: String?,
            accessUrl: String?,
            callback: UploadCallback?,
            responseKey: String?,
            info: ResponseInfo?,
            response: org.json.JSONObject?
        ) {
            // On success the URL is plain concatenation with no separator added: an accessUrl of
            // "cdn/" and a key of "a.jpg" give "cdn/a.jpg".
            if (info != null && info.isOK()) {
                // The key returned by the server wins over the requested one. If both are null or
                // blank, or accessUrl is blank, a successful upload is still reported as
                // UPLOAD_FAILED.
                val fileKey = responseKey ?: key
                val resultUrl = if (!accessUrl.isNullOrBlank() && !fileKey.isNullOrBlank()) {
                    "${accessUrl}${fileKey}"
                } else null

                if (resultUrl != null) {
                    callback?.onSuccess(UploadPlatform.QINIU, resultUrl)
                } else {
                    callback?.onFailure(UploadPlatform.QINIU, UploadError.UPLOAD_FAILED, "上传成功但未获取到URL")
                }
            } else {
                // A null info or a non-OK info both fail, using the SDK's error text when present.
                callback?.onFailure(
                    UploadPlatform.QINIU,
                    UploadError.UPLOAD_FAILED,
                    info?.error ?: "上传失败"
                )
            }
        }

        /**
         * 处理URI上传结果
         */
        private fun handleUriResult(
            key: String?,
            accessUrl: String?,
            callback: UploadCallback?,
            responseKey: String?,
            info: ResponseInfo?,
            response: org.json.JSONObject?
        ) {
            // Same rules as the file handler: the server key wins, and a missing URL part turns
            // success into failure.
            if (info != null && info.isOK()) {
                val fileKey = responseKey ?: key
                val resultUrl = if (!accessUrl.isNullOrBlank() && !fileKey.isNullOrBlank()) {
                    "${accessUrl}${fileKey}"
                } else null

                if (resultUrl != null) {
                    callback?.onSuccess(UploadPlatform.QINIU, resultUrl)
                } else {
                    callback?.onFailure(UploadPlatform.QINIU, UploadError.UPLOAD_FAILED, "上传成功但未获取到URL")
                }
            } else {
                callback?.onFailure(
                    UploadPlatform.QINIU,
                    UploadError.UPLOAD_FAILED,
                    info?.error ?: "上传失败"
                )
            }
        }

        /**
         * 处理字节上传结果
         */
        private fun handleBytesResult(
            key: String?,
            accessUrl: String?,
            callback: UploadCallback?,
            responseKey: String?,
            info: ResponseInfo?,
            response: org.json.JSONObject?
        ) {
            // Used only by uploadBytes; it applies the same URL and failure rules as the other
            // handlers.
            if (info != null && info.isOK()) {
                val fileKey = responseKey ?: key
                val resultUrl = if (!accessUrl.isNullOrBlank() && !fileKey.isNullOrBlank()) {
                    "${accessUrl}${fileKey}"
                } else null

                if (resultUrl != null) {
                    callback?.onSuccess(UploadPlatform.QINIU, resultUrl)
                } else {
                    callback?.onFailure(UploadPlatform.QINIU, UploadError.UPLOAD_FAILED, "上传成功但未获取到URL")
                }
            } else {
                callback?.onFailure(
                    UploadPlatform.QINIU,
                    UploadError.UPLOAD_FAILED,
                    info?.error ?: "上传失败"
                )
            }
        }
    }

    /**
     * 上传字节数据
     */
    fun uploadBytes(
        uploadManager: com.qiniu.android.storage.UploadManager,
        bytes: ByteArray?,
        key: String?,
        token: String?,
        accessUrl: String?,
        callback: UploadCallback?,
        options: UploadOptions?
    ) {
        // A null or zero-length array fails with CONTENT_INVALID and never reaches the SDK. This
        // public entry point uses the caller's SDK manager instead of building one.
        if (bytes == null || bytes.isEmpty()) {
            callback?.onFailure(UploadPlatform.QINIU, UploadError.CONTENT_INVALID, "内容为空")
            return
        }
        // Token and options are passed through as given, even when null, because this path does no
        // token check.
        uploadManager.put(bytes, key, token, { responseKey, info, response -> handleBytesResult(key, accessUrl, callback, responseKey, info, response) }, options)
    }

    /**
     * 读取 URI 指向的全部字节，失败时返回 null
     */
    fun readBytes(uriString: String): ByteArray? {
        // Unlike uploadUri, a missing resolver yields null here, and any Throwable, not only
        // Exception, is turned into null.
        return try {
            val resolver = UploadContextProvider.getCurrentActivity()?.contentResolver
                ?: UploadContextProvider.getApplication()?.contentResolver
            val uri = Uri.parse(uriString)
            resolver?.openInputStream(uri)?.use { it.readBytes() }
        } catch (_: Throwable) { null }
    }
}
