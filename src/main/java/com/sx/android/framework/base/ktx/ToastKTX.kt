/*
 * Global toast helpers. showToast sends text to a registered KeyboardToastViewManager on the main
 * thread when one is set, and to Toaster otherwise. The debug variants do this only in dev or
 * debug builds.
 */
package com.sx.android.framework.base.ktx

import android.os.Handler
import android.os.Looper
import com.hjq.toast.Toaster
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv

/**
 * Toast相关方法扩展
 */

val mHandler: Handler by lazy { createMainHandler() }

/**
 * 创建主线程Handler
 */
internal fun createMainHandler(): Handler {
    return Handler(Looper.getMainLooper())
}

/**
 * 键盘Toast管理器（单例注入）
 */
@Volatile
private var keyboardToastViewManager: KeyboardToastViewManager? = null

/**
 * 设置键盘Toast管理器
 */
fun setKeyboardToastViewManager(manager: KeyboardToastViewManager?) {
    // Passing null unregisters the manager, so later toasts fall back to Toaster.
    keyboardToastViewManager = manager
}

/**
 * 显示Toast信息
 * 优先级：KeyboardToastViewManager > Toaster
 */
fun showToast(resId: Int) {
    showToast(AppContext.getApplicationContext().getString(resId))
}

fun showToast(text: String) {
    // 获取当前的键盘Toast管理器
    val manager = keyboardToastViewManager
    // The field is read once into a local variable. The posted task therefore uses the manager set
    // at call time, even if it is replaced or cleared before the task runs.
    if (manager != null) {
        // 有键盘管理器时，在主线程显示
        mHandler.post {
            showToastWithManager(manager, text)
        }
    } else {
        // 否则使用系统Toast
        Toaster.show(text)
    }
}

/**
 * 使用键盘Toast管理器显示消息（内部方法）
 */
private fun showToastWithManager(manager: KeyboardToastViewManager, text: String) {
    manager.showToast(text)
}

/**
 * Debug模式显示Toast信息
 */
fun showDebugToast(resId: Int) {
    if (AppEnv.isDevOrDebug()) {
        showToast(resId)
    }
}

fun showDebugToast(text: String) {
    if (AppEnv.isDevOrDebug()) {
        showToast(text)
    }
}
