/*
 * Builds shared thread pools and posting helpers: three ThreadPoolExecutors for database, IO and
 * startup-init work, a Handler-backed executor for the main thread, and a hook that runs a task
 * once when the main looper goes idle. Every pool comes from newPoolExecutorWithSizes. It pairs an
 * unbounded LinkedBlockingQueue with DefaultThreadFactory, so threads get numbered names,
 * non-daemon status and normal priority.
 */
package com.sx.android.framework.base.perf.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 *  比较好用的线程池
 */
object AppThreads {

    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * Sizes scale with the CPU count: on 4 processors the default core is 5 and the default max is
     * 9.
     */
    private val DEFAULT_CORE_POOL_SIZE = CPU_COUNT + 1
    private val DEFAULT_MAX_POOL_SIZE = CPU_COUNT * 2 + 1
    /**
     * Threads above the core count exit after this many units of KEEP_ALIVE_TIME_UNIT without
     * work.
     */
    private const val KEEP_ALIVE_TIME = 5

    private val KEEP_ALIVE_TIME_UNIT = TimeUnit.MINUTES

    private val mainExecutor: Executor = MainThreadExecutor()

    private val IO_EXECUTOR: ThreadPoolExecutor

    private val INIT_EXECUTOR: ThreadPoolExecutor

    private val DB_EXECUTOR: ThreadPoolExecutor


    private fun runIdleTask(runnable: Runnable): Boolean {
        runnable.run()
        // Returning false tells the MessageQueue to drop this IdleHandler, so the task runs only
        // on the first idle moment.
        return false
    }

    @JvmOverloads
    fun newPoolExecutor(name: String?): ThreadPoolExecutor {
        return newPoolExecutorWithSizes(name)
    }

    fun newPoolExecutorWithCore(name: String?, core: Int): ThreadPoolExecutor {
        return newPoolExecutorWithSizes(name, core)
    }

    fun newPoolExecutorWithSizes(
        name: String?,
        core: Int = DEFAULT_CORE_POOL_SIZE,
        max: Int = DEFAULT_MAX_POOL_SIZE
    ): ThreadPoolExecutor {
        // The queue has no capacity bound, so ThreadPoolExecutor starts threads beyond core only
        // when an offer fails, and no task is rejected for a full queue.
        val queue = LinkedBlockingQueue<Runnable>()
        val threadFactory = DefaultThreadFactory(name)
        return ThreadPoolExecutor(
            core, max, KEEP_ALIVE_TIME.toLong(),
            KEEP_ALIVE_TIME_UNIT, queue, threadFactory
        )
    }

    fun postToDb(runnable: Runnable?) {
        DB_EXECUTOR.execute(runnable)
    }

    fun postToIo(runnable: Runnable?) {
        IO_EXECUTOR.execute(runnable)
    }

    fun postToInit(runnable: Runnable?) {
        INIT_EXECUTOR.execute(runnable)
    }

    fun postToMain(runnable: Runnable?) {
        mainExecutor.execute(runnable)
    }

    fun postWhenIdle(runnable: Runnable) {
        Looper.getMainLooper().queue.addIdleHandler {
            runIdleTask(runnable)
        }
    }

    class MainThreadExecutor : Executor {
        /**
         * Bound to the main looper, so commands run one after another on the UI thread in the
         * order they were posted.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    class DefaultThreadFactory(name: String?) : ThreadFactory {
        private val mGroup: ThreadGroup?
        private val mThreadNumber = AtomicInteger(1)
        private val mNamePrefix: String

        override fun newThread(r: Runnable): Thread {
            // A stack size of 0 lets the VM pick its default.
            val t = Thread(
                mGroup, r,
                mNamePrefix + mThreadNumber.getAndIncrement(),
                0L
            )
            // A new thread copies the daemon flag and priority of the creating thread, so both are
            // reset to keep pool threads non-daemon at normal priority.
            if (t.isDaemon) t.isDaemon = false
            if (t.priority != Thread.NORM_PRIORITY) t.priority = Thread.NORM_PRIORITY
            return t
        }

        companion object {
            /**
             * Shared by every factory, so each pool gets its own number; for example, the second
             * factory built names its threads prefix2-thread-1, prefix2-thread-2 and so on.
             */
            private val POOL_NUMBER = AtomicInteger(1)
            private const val POST = "-thread-"
        }

        init {
            val s = System.getSecurityManager()
            // Threads join the security manager's group when one is installed, otherwise the
            // creating thread's group.
            mGroup = if (s != null) s.threadGroup else Thread.currentThread().threadGroup
            mNamePrefix = name + POOL_NUMBER.getAndIncrement() + POST
        }
    }

    init {
        // On 4 processors the DB and IO pools get core 10 and max 180 (9 × 20), while the init
        // pool has core 0 and max 9.
        DB_EXECUTOR = newPoolExecutorWithSizes(
            "sx-db-executor-",
            DEFAULT_CORE_POOL_SIZE * 2,
            DEFAULT_MAX_POOL_SIZE * 20
        )
        INIT_EXECUTOR = newPoolExecutorWithSizes(
            "sx-init-executor-",
            0,
            DEFAULT_MAX_POOL_SIZE
        )
        IO_EXECUTOR = newPoolExecutorWithSizes(
            "sx-io-executor-",
            DEFAULT_CORE_POOL_SIZE * 2,
            DEFAULT_MAX_POOL_SIZE * 20
        )
    }
}
