/*
 * Gives subclasses a shortcut to launch work on Dispatchers.IO in viewModelScope, returning the
 * Job so callers can cancel or join it.
 */
package com.sx.android.framework.base.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel 基类：协程随 ViewModel 清除而取消
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * 在 IO 线程启动协程
     */
    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch(Dispatchers.IO, block = block)
    }
}
