/*
 * Activity that receives AppStartup progress while it exists. It registers as a callback after
 * base onCreate and unregisters in onDestroy or once all tasks finish. Per-task and all-done
 * notifications go to open hooks that log by default.
 */
package com.sx.android.framework.base.activity

import android.os.Bundle

import com.sx.android.framework.base.perf.startup.AppStartup
import com.sx.android.framework.base.perf.startup.AsyncTaskCallback

abstract class BaseAppStartupActivity : BaseAppCompatActivity(), AsyncTaskCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppStartup.addAsyncTaskCallback(this)
    }

    override fun onDestroy() {
        // The callback is removed before super.onDestroy, so AppStartup no longer reports to this
        // activity once teardown starts.
        AppStartup.removeAsyncTaskCallback(this)
        super.onDestroy()
    }

    /**
     * 全部初始化任务完成后的回调
     */
    override fun onAllFinished() {
        onAllInitFinished()
        //回调完成后,删除监听
        AppStartup.removeAsyncTaskCallback(this)
    }

    /**
     * 全部初始化完成之后
     */
    open fun onAllInitFinished() {
        // By default this logs, for example, "MainActivity.onCreateAfterAllInitFinished".
        logLifecycle("onCreateAfterAllInitFinished")
    }

    /**
     * 单个任务初始完成后
     */
    override fun onFinish(taskName: String) {
        onInitFinished(taskName)
    }

    /**
     * 单个初始化完成后
     */
    open fun onInitFinished(taskName: String) {
        logLifecycle("onCreateAfterInitFinished $taskName")
    }



}
