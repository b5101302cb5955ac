/*
 * A Material bottom-sheet base class that ties dialog setup, event-bus registration and keyboard
 * handling to the fragment lifecycle. onCreate applies the sheet theme and registers for events.
 * onCreateDialog builds the BottomSheetDialog and, when the flag is set, switches it to
 * edge-to-edge. onViewCreated forces the sheet fully open, onStop hides the keyboard and onDestroy
 * unregisters, so event registration spans onCreate to onDestroy rather than the view's lifetime.
 * Subclasses tune behavior through the two open flags, which are read when the dialog is created,
 * and receive events by overriding the four empty subscriber methods.
 */
package com.sx.android.framework.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sx.android.framework.base.eventbus.EventBusHandler
import com.sx.android.framework.base.eventbus.LifecycleEventBusSupport
import com.sx.android.framework.base.keyboard.KeyboardHandler
import com.sx.android.framework.common.R as R_2
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 基础底部弹窗 Fragment.
 *
 * 支持 edge-to-edge 模式、生命周期日志、EventBus 事件处理和键盘管理。
 *
 * @see BottomSheetDialogFragment Material Design 底部弹窗
 * @see LifecycleEventBusSupport 生命周期 EventBus 支持
 * @see KeyboardHandler 键盘管理支持
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment(),
    LifecycleEventBusSupport,
    EventBusHandler,
    KeyboardHandler {

    companion object {
        /** 生命周期日志标签 */
        private const val TAG = "app-lifecycle"
    }

    /** 是否启用边到边模式隐藏底部安全区域 */
    open val hideBottomSafeArea: Boolean = true

    /** 是否允许点击外部关闭弹窗 */
    open val isCanceledOnTouchOutside: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built in onCreateDialog, which is why it is
        // called in onCreate; STYLE_NO_TITLE drops the title area and the theme from the common
        // resources module replaces the default sheet style.
        setStyle(STYLE_NO_TITLE, R_2.style.Theme_DefaultBottomSheetDialog)
        logLifecycle("onCreate")
        // This is paired with unregisterEventBus in onDestroy, so events can still arrive after
        // onDestroyView; handler overrides that touch views must check that the view still exists.
        registerEventBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        logLifecycle("onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logLifecycle("onViewCreated")
        // DialogFragment builds the dialog in onCreateDialog before the view is created, so the
        // BottomSheetDialog and its behavior are available by onViewCreated.
        expandBottomSheet()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment's onCreateDialog returns a BottomSheetDialog, and casting it
        // here gives applyEdgeToEdge the typed dialog it needs.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The open flag is read only while the dialog is being created, so changing it after the
        // dialog exists has no effect.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        if (hideBottomSafeArea) {
            applyEdgeToEdge(dialog)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden whenever the sheet stops, on dismissal or when the app goes to
        // the background, so the input method does not stay open over the screen underneath.
        hideKeyboard(this)
        logLifecycle("onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
        unregisterEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logLifecycle("onDestroyView")
    }

    /**
     * 输出生命周期日志
     *
     * @param method 方法名
     */
    fun logLifecycle(method: String) {
        // Each entry is tagged with the concrete subclass name; for example, a subclass named
        // PaySheet logs "PaySheet.onStart" under the app-lifecycle tag.
        Log.d(TAG, "${javaClass.simpleName}.$method")
    }

    /**
     * 展开底部弹窗到完整高度
     */
    fun expandBottomSheet() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // With STATE_EXPANDED and skipCollapsed set together, the sheet opens at full height
            // and, when dragged down, hides instead of stopping at the collapsed peek height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    /**
     * 使用父 FragmentManager 展示底部弹窗
     *
     * @param tag 弹窗标签
     */
    fun showBottomSheet(tag: String? = null) {
        show(parentFragmentManager, tag)
    }

    /**
     * 如果弹窗已添加且未正在移除，则安全关闭
     */
    fun dismissIfAdded() {
        // The call is skipped when the fragment is not added (never shown or already gone) or is
        // being removed (a dismiss is already in progress), so repeated taps or late callbacks do
        // not dismiss it a second time.
        if (isAdded && !isRemoving) {
            dismiss()
        }
    }

    /**
     * 关闭底部弹窗。
     */
    fun dismissSheet() {
        dismiss()
    }

    /**
     * 应用边到边模式，隐藏导航栏
     *
     * @param dialog BottomSheetDialog 对象
     */
    fun applyEdgeToEdge(dialog: BottomSheetDialog) {
        dialog.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // With decor fitting turned off, the sheet draws under the system bars; the navigation
            // bar is then hidden and comes back only briefly when the user swipes.
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            insetsController.apply {
                hide(WindowInsetsCompat.Type.navigationBars())
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the usual screen decor bounds, so
            // the sheet's bottom can reach the physical screen edge.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
    }

    // 默认不处理事件，子类按需覆写
    @Subscribe(threadMode = ThreadMode.ASYNC)
    override fun onEventAsync(event: Any) {
    }

    /**
     * Each handler takes Any, so with EventBus's default event inheritance any posted event
     * matches all of them; the empty bodies let a subclass override only the thread mode it needs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    override fun onEventBackgroundThread(event: Any) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: Any) {
    }

    /**
     * sticky = true makes registration immediately deliver, on the main thread, the most recent
     * sticky event of each matching type.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onStickyEvent(event: Any) {
    }
}
