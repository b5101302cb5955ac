/*
 * Collects download settings through chained setters, each returning the same builder, and build
 * turns them into one DownloadTask. Only url is required; the task ID and HTTP client get defaults
 * when build runs, not when the builder is created.
 */
package com.sx.android.framework.base.download

import android.content.Context
import java.util.UUID
import okhttp3.OkHttpClient

/**
 * 下载任务构建器类，用于构建单个下载任务
 */
class DownloadTaskBuilder(private val context: Context) {
    /**
     * Must be set before build, or build throws IllegalArgumentException.
     */
    private var url: String? = null
    /**
     * Left null means build generates a random UUID string, so every build without it gets a new
     * ID.
     */
    private var taskId: String? = null
    /**
     * Used unless pathType is called.
     */
    private var pathType: DownloadPathType = DownloadPathType.INTERNAL_CACHE
    /**
     * Passed to DownloadPathType.resolveDirectory together with pathType when the task resolves
     * its directory.
     */
    private var customPath: String? = null
    private var fileName: String? = null
    /**
     * Used only when no fileName is given; without it the task takes the extension from the URL
     * path.
     */
    private var fileExtension: String? = null
    private var listener: DownloadListener? = null
    /**
     * Null means build reads defaultOkHttpClient from DownloadManager.requireInstance() at build
     * time.
     */
    private var okHttpClient: OkHttpClient? = null
    
    /**
     * 设置下载URL
     */
    fun url(url: String): DownloadTaskBuilder {
        this.url = url
        return this
    }
    
    /**
     * 设置下载任务ID
     */
    fun taskId(taskId: String): DownloadTaskBuilder {
        this.taskId = taskId
        return this
    }
    
    /**
     * 设置下载路径类型
     */
    fun pathType(pathType: DownloadPathType): DownloadTaskBuilder {
        this.pathType = pathType
        return this
    }
    
    /**
     * 设置自定义相对路径
     */
    fun withCustomPath(customPath: String): DownloadTaskBuilder {
        this.customPath = customPath
        return this
    }
    
    /**
     * 设置文件名（若不设置则从URL自动解析）
     */
    fun fileName(fileName: String): DownloadTaskBuilder {
        // When set, the name is used as is and any extension from fileExtension is ignored.
        this.fileName = fileName
        return this
    }

    /**
     * 设置文件扩展名（不含点，如 {@code "zip"}; 若不设置则从URL自动解析）
     */
    fun fileExtension(extension: String): DownloadTaskBuilder {
        this.fileExtension = extension
        return this
    }
    
    /**
     * 设置下载监听器
     */
    fun listener(listener: DownloadListener): DownloadTaskBuilder {
        this.listener = listener
        return this
    }
    
    /**
     * 设置OkHttpClient（可选，如果不设置则使用全局实例）
     */
    fun withOkHttpClient(client: OkHttpClient): DownloadTaskBuilder {
        this.okHttpClient = client
        return this
    }
    
    /**
     * 构建下载任务
     */
    fun build(): DownloadTask {
        val url = url ?: throw IllegalArgumentException("URL不能为空")
        val taskId = taskId ?: UUID.randomUUID().toString()
        // The manager is only consulted when no client was supplied, so a builder given its own
        // client does not depend on DownloadManager.
        val client = okHttpClient ?: DownloadManager.requireInstance().defaultOkHttpClient
        
        return DownloadTask(
            taskId = taskId,
            url = url,
            context = context,
            pathType = pathType,
            customPath = customPath,
            fileName = fileName,
            fileExtension = fileExtension,
            listener = listener,
            okHttpClient = client
        )
    }
}
