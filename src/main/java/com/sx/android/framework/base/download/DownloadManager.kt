/*
 * Keeps a process-wide registry of DownloadTask objects keyed by taskId and runs each task's
 * startDownload on an IO coroutine in a shared supervisor scope. startTask and resumeTask launch
 * the download, and that coroutine's finally block drops the registry entry when the download
 * ends, unless pauseTask has already put the id into pausedTaskIds. That shared set is how pause,
 * resume and the finishing coroutine agree on whether an entry must survive. cancelTask and
 * cancelAll cancel tasks and clear both collections, and the companion hands out a single instance
 * built from the application context.
 */
package com.sx.android.framework.base.download

import android.content.Context
import com.sx.framework.kotlin.multiplatform.trace.log.logErrorFor
import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * 下载任务管理类，管理所有下载任务的生命周期。
 *
 * 功能：
 * - 创建和管理多个下载任务，支持并发下载
 * - 提供任务的创建、启动、暂停、恢复和取消操作
 * - 通过协程管理任务的异步执行
 * - 提供默认的OkHttp客户端
 *
 * 使用单例模式，每个Application只有一个DownloadManager实例
 *
 * @property context Application Context，用于创建下载任务
 * - 避免持有Activity Context导致的内存泄漏
 * - 使用ApplicationContext确保生命周期与应用一致
 */
class DownloadManager private constructor(
    private val context: Context
) {
    private val TAG = "DownloadManager"

    /**
     * 管理所有下载任务的线程安全集合
     */
    private val tasks = ConcurrentHashMap<String, DownloadTask>()

    /**
     * 已暂停任务的ID集合，这些任务在下载协程结束时保留在任务集合中
     */
    private val pausedTaskIds = ConcurrentHashMap.newKeySet<String>()

    /**
     * 用于运行下载任务的协程作用域，使用SupervisorJob确保单个任务失败不会影响其他任务
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * 默认的OkHttp客户端配置，可直接使用
     */
    val defaultOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(300, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .build()

    /**
     * 暂停指定ID的下载任务
     *
     * @param taskId 要暂停的任务ID
     * @return 操作是否成功（任务存在且已暂停）
     */
    fun pauseTask(taskId: String): Boolean {
        val task = tasks[taskId]
        return if (task != null) {
            // The id is recorded before task.pause() so that when the paused download's coroutine
            // reaches its finally block, it already sees the mark and keeps the task in the map
            // for a later resumeTask.
            pausedTaskIds.add(taskId)
            task.pause()
            TAG.logInfoFor("暂停任务: $taskId")
            true
        } else{
            TAG.logErrorFor("任务不存在: $taskId")
            false
        }
    }

    /**
     * 恢复指定ID的下载任务（从断点继续）
     *
     * @param taskId 要恢复的任务ID
     * @return 操作是否成功（任务存在且已恢复）
     */
    fun resumeTask(taskId: String): Boolean {
        val task = tasks[taskId]
        return if (task != null) {
            // Clearing the mark before relaunching means the new coroutine removes the entry when
            // this run ends, unless the task is paused again meanwhile.
            pausedTaskIds.remove(taskId)
            task.resume()

            // Resuming calls startDownload again on the same task object in a new coroutine; no
            // handle to this coroutine is kept.
            scope.launch(Dispatchers.IO) {
                try {
                    task.startDownload()
                } finally {
                    // Same rule as in startTask: a pause during this run keeps the entry, and any
                    // other ending drops it.
                    if (!pausedTaskIds.contains(taskId)) {
                        tasks.remove(taskId)
                    }
                }
            }
            TAG.logInfoFor("恢复任务: $taskId")
            true
        } else {
            TAG.logErrorFor("任务不存在: $taskId")
            false
        }
    }

    /**
     * 取消指定ID的下载任务
     *
     * @param taskId 要取消的任务ID
     * @return 操作是否成功（任务存在且已取消）
     */
    fun cancelTask(taskId: String): Boolean {
        val task = tasks[taskId]
        return if (task != null) {
            task.cancel()
            // Removing the id from both collections keeps a cancelled, previously paused task from
            // lingering; if its coroutine later reaches finally, it finds no mark and its removal
            // finds nothing to remove.
            pausedTaskIds.remove(taskId)
            tasks.remove(taskId)
            TAG.logInfoFor("取消任务: $taskId")
            true
        } else {
            TAG.logErrorFor("任务不存在: $taskId")
            false
        }
    }

    /**
     * 取消所有下载任务，并清空任务集合
     */
    fun cancelAll() {
        // Every task is cancelled before the collections are cleared, so coroutines that finish
        // afterwards find no paused marks.
        tasks.values.forEach(DownloadTask::cancel)
        pausedTaskIds.clear()
        tasks.clear()
        TAG.logInfoFor("取消所有任务")
    }

    /**
     * 获取当前管理的下载任务数量
     */
    fun getTaskCount(): Int = tasks.size

    /**
     * 获取所有下载任务的ID集合
     *
     * @return 任务ID集合
     */
    fun getTaskIds(): Set<String> = tasks.keys.toSet()

    /**
     * 根据任务ID获取下载任务对象
     *
     * @param taskId 任务ID
     * @return 下载任务对象，如果不存在则返回null
     */
    fun getTask(taskId: String): DownloadTask? = tasks[taskId]


    /**
     * 创建DownloadTaskBuilder实例，使用建造者模式构造下载任务
     * 注意：创建后需要调用build()方法构造任务，然后使用startTask()添加到管理器
     */
    fun createTaskBuilder(): DownloadTaskBuilder {
        // Each call returns a new builder bound to the application context held by this manager.
        return DownloadTaskBuilder(context)
    }

    /**
     * 将下载任务添加并开始执行
     *
     * @param task 要添加的下载任务
     * @return 添加的任务ID，如果任务ID已存在则返回现有任务ID
     */
    fun startTask(task: DownloadTask): String {
        val taskId = task.taskId
        // On a duplicate id the passed task is never started and the existing one keeps running,
        // yet the same id is returned, so the result does not tell the two cases apart.
        if (tasks.containsKey(taskId)) {
            TAG.logErrorFor("任务已存在: $taskId")
            return taskId
        }

        // The entry is stored before the launch so pause, resume and cancel can find the task as
        // soon as this returns.
        tasks[taskId] = task
        TAG.logInfoFor("开始下载任务: $taskId")

        // The finally block removes the entry whether startDownload returns, throws or is
        // cancelled, unless the task was paused. SupervisorJob keeps one task's failure from
        // cancelling the others.
        scope.launch(Dispatchers.IO) {
            try {
                task.startDownload()
            } finally {
                if (!pausedTaskIds.contains(taskId)) {
                    tasks.remove(taskId)
                    TAG.logInfoFor("任务完成或失败，已移除: $taskId")
                }
            }
        }
        return taskId
    }

    /**
     * 使用DownloadTaskBuilder构造并立即启动下载任务
     *
     * @param builder 配置下载任务的函数，以DownloadTaskBuilder作为接收者
     * @return 下载任务的ID
     */
    fun createAndStartTask(builder: DownloadTaskBuilder.() -> Unit): String {
        val taskBuilder = createTaskBuilder()
        // The lambda runs with the fresh builder as receiver, so it sets fields directly; the
        // built task then goes through startTask, including its duplicate-id check.
        taskBuilder.builder()
        val task = taskBuilder.build()
        return startTask(task)
    }

    /**
     * DownloadManager的伴生对象，负责单例实例的管理
     */
    companion object {
        /**
         * volatile确保多线程环境下变量的可见性
         */
        @Volatile
        private var instance: DownloadManager? = null

        /**
         * 获取或创建DownloadManager的单例实例
         * @param context Application Context，传递时会自动获取applicationContext
         * @return DownloadManager实例
         */
        fun getOrCreateInstance(context: Context): DownloadManager {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside synchronized stops two threads from both creating an instance. Once an
            // instance exists, the context passed to later calls is ignored.
            return instance ?: synchronized(this) {
                instance ?: DownloadManager(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * 获取DownloadManager实例，如果未初始化则抛出异常
         * @return 当前的DownloadManager实例，保证非空
         * @throws IllegalStateException 如果DownloadManager未初始化
         */
        fun requireInstance(): DownloadManager {
            // Throws until getOrCreateInstance has run at least once in this process.
            return instance ?: throw IllegalStateException("DownloadManager未初始化，请先调用init()")
        }
    }
}
