/*
 * Uploads a local image to Qiniu cloud storage and reports the outcome over EventBus. uploadFile
 * resolves the Uri string to a local file through Glide, builds a chunked HTTPS upload
 * configuration and hands the file to UploadManager. The SDK's completion, progress and cancel
 * callbacks are routed to the companion functions. onUploadComplete turns the ResponseInfo into a
 * QiNiuUploadResult and emits it from an IO coroutine, so listeners receive the result
 * asynchronously and not on the thread that called uploadFile.
 */
package com.sx.aikeyboard.multiplatform

import android.net.Uri
import com.bumptech.glide.Glide
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.sx.aikeyboard.coroutines.launchIo
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.multiplatform.base.communication.EventBus
import org.json.JSONObject

class QiNiuCloud {
    companion object {
        /**
         * 上传进度回调
         * @param key 文件的key
         * @param percent 上传进度百分比 (0.0 - 1.0)
         */
        fun onUploadProgress(key: String, percent: Double) {
        }

        /**
         * 上传取消信号回调
         * @return true 时取消上传，当前始终返回 false
         */
        fun isUploadCancelled(): Boolean {
            return false
        }

        /**
         * 上传完成回调处理
         */
        fun onUploadComplete(accessUrl:String?, key: String?, info: ResponseInfo?, response: JSONObject?) {
            // Only an OK ResponseInfo counts as success; a null info takes the error branch just
            // as a failed one does.
            if (info != null && info.isOK) {
                launchIo{
                    // The avatar is the prefix and the key joined with no separator, e.g. prefix
                    // "img/" with key "u1.png" gives "img/u1.png", so the prefix must carry its
                    // own trailing slash.
                    val event = QiNiuUploadResult(
                        status = QiNiuUploadStatus.SUCCESS,
                        avatar = accessUrl + key,
                        message = "上传成功"
                    )
                    EventBus.emit(event)
                }
            } else {
                launchIo{
                    val errorMessage = "上传失败"
                    EventBus.emit(QiNiuUploadResult(status = QiNiuUploadStatus.ERROR, avatar = null, message = errorMessage))
                }
            }
        }
    }

    /**
     * 上传图片文件到七牛云
     * @param filePath 文件 Uri 字符串，为 null 时不上传
     * @param token 上传token
     * @param key 文件key
     * @param accessUrl 访问URL前缀
     */
    fun uploadFile(filePath: String?, token: String?, key: String?, accessUrl: String?){
        // A null filePath returns before any upload starts; otherwise submit().get() blocks the
        // calling thread until Glide resolves the Uri to a File.
        val uploadFile = Glide.with(AppContext.context).asFile().load(Uri.parse(filePath ?: return)).submit().get()
        // Files above the 1 MiB threshold are sent in 512 KiB chunks, e.g. a 3 MiB file goes up as
        // 6 chunks.
        val config = Configuration.Builder()
            .chunkSize(512 * 1024)  //分片上传时，每片的大小
            .putThreshhold(1024 * 1024)  // 启用分片上传阀值
            .retryMax(10)
            .useHttps(true) // 是否使用https上传域名
            .responseTimeout(60) // 服务器响应超时
            .build()

        val uploadManager = UploadManager(config)
        // A new UploadManager is built on every call; the callback's key, info and response shadow
        // the outer parameters, while accessUrl still comes from the caller.
        uploadManager.put(uploadFile, key, token, { key, info, response ->
            // 上传回调
            onUploadComplete(accessUrl, key, info, response)
        }, UploadOptions(
            null,
            null,
            true,
            { key, percent ->
                // 上传进度回调
                onUploadProgress(key, percent)
            },
            {
                // 取消信号，返回 true 时取消上传
                isUploadCancelled()
            }
        ))
    }
}
