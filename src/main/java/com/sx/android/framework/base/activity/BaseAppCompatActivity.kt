/*
 * Base activity that logs each lifecycle step, registers with EventBus in onCreate and unregisters
 * in onDestroy, and hides the keyboard in onStop. In onCreate it picks dark or light status bar
 * text from the brightness of the window's current status bar color. On API 26 only, it applies an
 * orientation workaround and ignores orientation requests. It also provides delayed posting and
 * lifecycle-bound coroutine helpers, plus empty EventBus subscriber methods for subclasses to
 * override.
 */
package com.sx.android.framework.base.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.sx.android.framework.base.eventbus.EventBusHandler
import com.sx.android.framework.base.eventbus.LifecycleEventBusSupport
import com.sx.android.framework.base.keyboard.KeyboardHandler
import com.sx.android.framework.base.keyboard.KeyboardSupport
import com.sx.framework.kotlin.multiplatform.trace.log.Log

import kotlinx.coroutines.CoroutineScope

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * activity基类
 */
abstract class BaseAppCompatActivity : AppCompatActivity(), LifecycleEventBusSupport, EventBusHandler, KeyboardSupport,
    KeyboardHandler {
    /**
     * 是否自动调整状态栏文字颜色
     */
    open fun shouldAutoAdjustStatusBarTextColor(): Boolean {
        // Subclasses return false to skip the automatic text color choice in onCreate.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The exact match on O limits the workaround to API 26; setRequestedOrientation applies
        // the same test.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
            ActivityCore.needsOrientationFix(this)
        ) {
            ActivityCore.fixOrientation(this)
        }
        // The status bar color is read once, here; a subclass that changes it later must call
        // autoAdjustStatusBarTextColor again.
        if (shouldAutoAdjustStatusBarTextColor()) {
            //自动调整状态栏文字颜色
            autoAdjustStatusBarTextColor()
        }
        logLifecycle("onCreate")
        registerEventBus()
    }

    fun logLifecycle(method: String) {
        // Logs under tag "app-lifecycle" with the runtime class name, for example
        // "MainActivity.onStart".
        Log.debug("app-lifecycle", "${this.javaClass.simpleName}.$method")
    }

    override fun onStart() {
        super.onStart()
        logLifecycle("onStart")
    }

    override fun onPause() {
        super.onPause()
        logLifecycle("onPause")
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden every time the activity stops being visible.
        hideKeyboard(this)
        logLifecycle("onStop")
    }

    override fun onResume() {
        super.onResume()
        logLifecycle("onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
        unregisterEventBus()
    }

    /**
     * Android 8.0 (API 26) 上需要修正方向的Activity不再设置屏幕方向
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // When the API 26 fix applies, every orientation request is dropped, so the orientation
        // set by fixOrientation stays.
        if (
            Build.VERSION.SDK_INT == Build.VERSION_CODES.O &&
            ActivityCore.needsOrientationFix(this)
        ) {
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }


    fun autoAdjustStatusBarTextColor() {
        // 确保DecorView已创建
        window.decorView
        // A light background gets dark text and a dark one gets light text.
        val statusBarColor = window.statusBarColor
        // 计算状态栏颜色的亮度
        val color = statusBarColor
        val isLightColor = isLightColor(color)
        // 设置状态栏文字颜色
        setStatusBarTextColor(isLightColor)
    }

    /**
     * Alpha is ignored. White gives luminance 255 > 128, so true; mid grey (128,128,128) gives
     * exactly 128, so false; black gives 0, so false.
     */
    fun isLightColor(color: Int): Boolean {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // 计算亮度，使用公式：0.299*R + 0.587*G + 0.114*B
        val luminance = (0.299 * red) + (0.587 * green) + (0.114 * blue)
        // 阈值可根据实际情况调整，一般取128
        return luminance > 128
    }

    /**
     * 设置状态栏文字颜色
     *
     * @param isDarkText true-深色文字，false-浅色文字
     */
    fun setStatusBarTextColor(isDarkText: Boolean) {
        val decorView = window.decorView
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            // Android 11及以上版本使用新API
            val windowInsetsController = decorView.windowInsetsController
            // The mask limits the change to the light-status-bar bit, which is set for dark text
            // or cleared with 0. If the controller is null, nothing changes.
            windowInsetsController?.setSystemBarsAppearance(
                if (isDarkText) android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
        } else {
            // Android 11以下使用旧API
            var systemUiVisibility = decorView.systemUiVisibility
            if (isDarkText) {
                // Only the light-status-bar bit is set or cleared; other visibility flags keep
                // their values.
                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
            decorView.systemUiVisibility = systemUiVisibility
        }
    }

    /**
     * 当状态栏背景为浅色时,设置状态栏文字颜色为深色
     */
    fun setStatusBarTextDark() {
        setStatusBarTextColor(true)
    }

    /**
     * 当状态栏背景为深色时,设置状态栏文字颜色为浅色
     */
    fun setStatusBarTextLight() {
        setStatusBarTextColor(false)
    }

    /**
     * 延迟执行代码块，使用decorView的postDelayed方法
     * @param delayMillis 延迟时间（毫秒）
     * @param block 要执行的代码块
     */
    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        val decorView = window.decorView
        // The block runs on the UI thread through the decor view's handler after at least
        // delayMillis.
        decorView.postDelayed({
            block()
        }, delayMillis)
    }

    /**
     * 在生命周期至少为 CREATED 时执行协程代码块
     */
    fun launchWhenCreated(block: suspend CoroutineScope.() -> Unit) {
        // These helpers run in lifecycleScope, which is cancelled when the activity is destroyed.
        lifecycleScope.launchWhenCreated {
            block()
        }
    }

    /**
     * 在生命周期至少为 RESUMED 时执行代码块
     */
    fun launchWhenResumed(block: () -> Unit) {
        // Unlike the two other helpers, this block is not a suspend lambda, so it cannot call
        // suspend functions directly.
        lifecycleScope.launchWhenResumed {
            block()
        }
    }

    /**
     * 在生命周期至少为 STARTED 时执行协程代码块
     */
    fun launchWhenStarted(block: suspend CoroutineScope.() -> Unit) {
        lifecycleScope.launchWhenStarted {
            block()
        }
    }

    /**
     * EventBus 订阅入口，子类按需重写
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    override fun onEventAsync(event: Any) {
    }

    /**
     * The subscribers are empty, so nothing happens until a subclass overrides one. Each receives
     * events on its stated thread, and the sticky one also gets the last sticky event as soon as
     * registerEventBus runs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    override fun onEventBackgroundThread(event: Any) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onEventMainThread(event: Any) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    override fun onStickyEvent(event: Any) {
    }
}
