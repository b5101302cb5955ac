/*
 * Collects startup work in three collections and dispatches it once: sync tasks on the main
 * thread, idle tasks when the main looper goes idle, and async tasks, keyed by unique name, on the
 * AppThreads init pool. Each runner removes its task after it finishes, so the collections hold
 * only pending work. Async completion goes to weakly held AsyncTaskCallback listeners, per task
 * through onFinish and through onAllFinished when the map empties. start dispatches only what is
 * registered when it runs.
 */
package com.sx.android.framework.base.perf.startup

import android.content.Context
import com.sx.android.framework.base.perf.concurrent.AppThreads
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object AppStartup {

    private val syncTasks = CopyOnWriteArrayList<SyncTask>()
    private val idleTasks = CopyOnWriteArrayList<IdleTask>()
    private val asyncTasks = ConcurrentHashMap<String, AsyncTask>()
    /**
     * Weak references let listeners be collected without being removed; cleared entries are
     * skipped when notifying.
     */
    private val asyncTaskCallbacks =
        CopyOnWriteArrayList<WeakReference<AsyncTaskCallback>>()
    private val running = AtomicBoolean(false)


    private fun runAsyncTask(
        entry: Map.Entry<String, AsyncTask>,
        context: Context
    ) {
        entry.value.execute(context)
        for (callbackRef in asyncTaskCallbacks) {
            val callback = callbackRef.get()
            if (callback != null) {
                callback.onFinish(entry.value.name)
            }
        }
        asyncTasks.remove(entry.key)
        // Once this removal leaves no async task, every live callback gets onAllFinished.
        synchronized(syncTasks as Any) {
            if (asyncTasks.isEmpty()) {
                for (callback in asyncTaskCallbacks) {
                    callback?.get()?.onAllFinished()
                }
            }
        }
    }


    private fun runIdleTask(
        idle: IdleTask,
        mContext: Context
    ) {
        idle.runWhenIdle(mContext)
        idleTasks.remove(idle)
    }

    private fun runSyncTask(
        sync: SyncTask,
        mContext: Context
    ) {
        sync.runSync(mContext)
        syncTasks.remove(sync)
    }


    fun registerAsyncTask(task: AsyncTask) {
        // require throws IllegalArgumentException when the name is already a key, so a second task
        // with that name is refused instead of replacing the first.
        ensureUniqueTaskName(task.name)
        asyncTasks[task.name] = task
    }

    fun addAsyncTask(taskName: String, task: Function1<Context, Unit>) {
        ensureUniqueTaskName(taskName)
        asyncTasks[taskName] = object : AsyncTask {
            override fun execute(context: Context) {
                task(context)
            }

            override fun getName(): String = taskName
        }
    }


    fun addAsyncTaskCallback(callback: AsyncTaskCallback) {
        synchronized(syncTasks as Any) {
            // When no async task is pending, including before any is registered, the callback
            // fires at once on the caller's thread and is not stored.
            if (asyncTasks.isEmpty()) {
                callback.onAllFinished()
                return
            }
            asyncTaskCallbacks.add(WeakReference(callback))
        }
    }

    fun addIdleTask(task: IdleTask) {
        idleTasks.add(task)
    }

    fun addIdleTaskFunction(task: Function1<Context, Unit>) {
        idleTasks.add(object : IdleTask {
            override fun runWhenIdle(context: Context) {
                task(context)
            }
        })
    }


    fun addSyncTask(task: SyncTask) {
        syncTasks.add(task)
    }

    fun addSyncTaskFunction(task: Function1<Context, Unit>) {
        syncTasks.add(object : SyncTask {
            override fun runSync(context: Context) {
                task(context)
            }
        })
    }

    fun ensureUniqueTaskName(taskName: String?) {
        require(!asyncTasks.containsKey(taskName)) { "Async task with ID $taskName already exists." }
    }

    fun removeAsyncTaskCallback(
        mCallback: AsyncTaskCallback
    ) {
        // Walks backwards so removeAt shifts only indices already visited; the referent is
        // compared with equals, and cleared references never match.
        var index = asyncTaskCallbacks.size - 1
        while (index >= 0) {
            if (asyncTaskCallbacks[index].get() == mCallback) asyncTaskCallbacks.removeAt(index)
            index--
        }
    }


    fun startAsyncTasks(context: Context) {
        // Each entry is captured by its own posted lambda; ConcurrentHashMap iteration tolerates
        // the removals those tasks make while the loop is still running.
        for (task in asyncTasks) {
            AppThreads.postToInit { runAsyncTask(task, context) }
        }
    }

    fun startIdleTasks(context: Context) {
        for (idle in idleTasks) {
            // Registers one IdleHandler per task, and each runs once when the main queue first
            // goes idle.
            AppThreads.postWhenIdle { runIdleTask(idle, context) }
        }
    }

    fun startSyncTasks(context: Context) {
        // CopyOnWriteArrayList iterates over a snapshot, so removals by runSyncTask don't disturb
        // the loop; tasks run in insertion order through the main Handler.
        for (sync in syncTasks) {
            AppThreads.postToMain { runSyncTask(sync, context) }
        }
    }


    fun start(context: Context) {
        // getAndSet returns the previous value, so any later call sees true and returns without
        // dispatching again.
        if (running.getAndSet(true)) {
            return
        }
        startSyncTasks(context)
        startIdleTasks(context)
        startAsyncTasks(context)
    }
}
