/*
 * Keeps the fragment registered with the default EventBus from onCreate to onDestroy, and applies
 * the two open flags while the dialog is built. Subclasses change closing behaviour by overriding
 * the flags and receive events by overriding the empty subscriber methods.
 */
package com.sx.android.framework.base.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.sx.android.framework.base.eventbus.EventBusHandler
import com.sx.android.framework.base.eventbus.LifecycleEventBusSupport
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * DialogFragment 基类：生命周期日志、EventBus 注册、返回键与点击外部是否关闭
 */
abstract class BaseDialogFragment : DialogFragment(), LifecycleEventBusSupport, EventBusHandler {

    /**
     * 返回键是否关闭弹窗
     */
    open val isCancelableOnBackPress: Boolean = true

    /**
     * 点击弹窗外部是否关闭弹窗
     */
    open val isCanceledOnTouchOutside: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the dialog and its views exist, so a subclass handler can
        // receive an event before its views are created.
        registerEventBus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        // The back-key flag is set through the fragment's isCancelable, not on the dialog object
        // directly.
        isCancelable = isCancelableOnBackPress
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus()
    }

    fun logLifecycle(method: String) {
        Log.d("app-lifecycle", "${javaClass.simpleName}.$method")
    }

    fun dismissDialog() {
        dismiss()
    }

    /**
     * 如果弹窗已添加且未正在移除，则安全关闭
     */
    fun dismissIfAdded() {
        // Calls dismiss only when the fragment is attached and not already being removed.
        if (isAdded && !isRemoving) {
            dismiss()
        }
    }

    // 默认不处理事件，子类按需覆写
    @Subscribe(threadMode = ThreadMode.ASYNC)
    override fun onEventAsync(event: Any) {
    }

    /**
     * Each handler takes Any, so greenrobot calls all four for every posted event type, each on
     * its own thread mode.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    override fun onEventBackgroundThread(event: Any) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: Any) {
    }

    /**
     * With sticky = true, stored sticky events of any type are delivered during the registration
     * made in onCreate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onStickyEvent(event: Any) {
    }
}
