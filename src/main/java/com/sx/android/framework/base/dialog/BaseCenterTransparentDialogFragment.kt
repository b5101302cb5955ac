/*
 * A centered dialog base class that gives its window a transparent background, a dimmed backdrop
 * and a size taken as a fraction of the screen. onCreateDialog prepares the window's background,
 * its dim and blur flags and its animation. onStart then writes width, height, center gravity and
 * dim amount from the open properties once the dialog is showing. The public set* methods change
 * the same window attributes while the dialog exists, but each onStart rewrites size and dim from
 * the open properties, so a value set at runtime lasts only until the dialog stops and starts
 * again.
 */
package com.sx.android.framework.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.sx.android.framework.base.fragment.BaseDialogFragment

/**
 * 居中透明 Dialog 基类
 *
 * 适用于需要自定义透明背景或装饰性背景（如线框、阴影）的居中弹窗。
 * 提供以下功能：
 * - 透明窗口背景
 * - 居中定位
 * - 可配置的宽度和高度比例
 * - 背景模糊开关（交给子类控制）
 * - 背景变暗控制
 *
 * - widthRatio / heightRatio：宽高占比
 * - dimAmount：背景灰度变暗
 * - enableBackgroundBlur：背景模糊
*/
abstract class BaseCenterTransparentDialogFragment : BaseDialogFragment() {

    /**
     * Dialog 宽度占比
     * - 1.0f = 占满屏幕宽度
     * - 0.9f = 占 90% 屏幕宽度
     */
    open val widthRatio: Float = 0.8f

    /**
     * Dialog 高度占比
     * - null = 自适应高度（wrap_content）
     * - 0.8f = 占 80% 屏幕高度
     */
    open val heightRatio: Float? = null

    /**
     * 背景变暗程度（0.0 - 1.0）
     * - 0.0 = 完全透明（不变暗）
     * - 0.5 = 中等变暗
     * - 1.0 = 完全黑色
     */
    open val dimAmount: Float = 0.7f

    /**
     * 是否启用背景模糊（默认关闭，由子类决定是否启用）
     */

    private var enableBackgroundBlur: Boolean = false

    /**
     * 获取背景模糊启用状态
     *
     * @return true 表示启用背景模糊，false 表示禁用
     */
    open fun isBackgroundBlurEnabled(): Boolean = enableBackgroundBlur


    /**
     * Dialog 根视图（在创建后可用）
     */
    open val contentView: View?
        get() = view

    /**
     * 设置背景是否模糊
     *
     * 在 Dialog 显示后调用
     *
     * @param enable true 启用模糊，false 禁用
     */
    fun setDimBehind(enable: Boolean) {
        // This toggles only FLAG_BLUR_BEHIND, not the dim flag; when there is no dialog or window
        // yet, or none any more, the call does nothing.
        dialog?.window?.let { window ->
            if (enable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }
        }
    }

    /**
     * 应用窗口布局参数
     *
     * 控制 Dialog 的宽度、高度、位置和变暗程度
     */
    fun applyWindowLayout(window: Window) {
        // Width is a share of the current display width in pixels, truncated by toInt; on a 1080
        // px wide screen the default 0.8 gives 864 px.
        val displayMetrics = resources.displayMetrics
        val layoutParams = window.attributes

        // 设置宽度
        layoutParams.width = (displayMetrics.widthPixels * widthRatio).toInt()

        // 设置高度
        if (heightRatio != null) {
            // heightRatio is an open property, so Kotlin cannot smart-cast it after the null check
            // and it is read again with !!; for example, 0.5 on a 2400 px tall screen gives 1200
            // px.
            layoutParams.height = (displayMetrics.heightPixels * heightRatio!!).toInt()
        } else {
            // 自适应高度
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // 设置位置和变暗
        layoutParams.gravity = Gravity.CENTER // 居中
        // The dim amount has a visible effect only because setupTransparentWindow set
        // FLAG_DIM_BEHIND when the dialog was created.
        layoutParams.dimAmount = dimAmount

        // Attributes are edited on the window's LayoutParams and then assigned back, because the
        // assignment is what makes the window apply the changes.
        window.attributes = layoutParams
    }

    /**
     * 动态设置 Dialog 宽度占比
     *
     * @param ratio 宽度占比（0.0 - 1.0）
     */
    fun setWidthRatio(ratio: Float) {
        // Values outside 0.0 to 1.0, such as 1.2 or -0.1, return early and leave the current width
        // unchanged.
        if (ratio !in 0.0..1.0) return

        dialog?.window?.let { window ->
            val displayMetrics = resources.displayMetrics
            val layoutParams = window.attributes
            layoutParams.width = (displayMetrics.widthPixels * ratio).toInt()
            window.attributes = layoutParams
        }
    }

    /**
     * 动态设置 Dialog 高度占比
     *
     * @param ratio 高度占比（0.0 - 1.0），null 表示自适应
     */
    fun setHeightRatio(ratio: Float?) {
        dialog?.window?.let { window ->
            val layoutParams = window.attributes

            // Unlike setWidthRatio, a null or out-of-range ratio is not ignored but falls back to
            // WRAP_CONTENT; for example, 1.5 makes the dialog size itself to its content.
            if (ratio != null && ratio in 0.0..1.0) {
                val displayMetrics = resources.displayMetrics
                layoutParams.height = (displayMetrics.heightPixels * ratio).toInt()
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            }

            window.attributes = layoutParams
        }
    }

    /**
     * 动态设置背景变暗程度
     *
     * @param amount 变暗程度（0.0 - 1.0）
     */
    fun setDimAmount(amount: Float) {
        // Out-of-range amounts are dropped without touching the window.
        if (amount !in 0.0..1.0) return

        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.dimAmount = amount
            window.attributes = layoutParams
        }
    }

    /**
     * 设置透明窗口背景
     *
     * 关键点：
     * 1. 背景透明
     * 2. 背景变暗
     * 3. 支持背景模糊（如果启用）
     */
    fun setupTransparentWindow(window: Window) {
        // 1. 设置透明背景
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 2. 设置窗口标志
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )

        // 3. 背景模糊
        if (isBackgroundBlurEnabled()) {
            // Blur is decided once, at dialog creation, by the overridable
            // isBackgroundBlurEnabled; to change it afterwards, call setDimBehind.
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        }

        // 4. 设置窗口动画（使用系统默认动画）
        window.setWindowAnimations(android.R.style.Animation_Dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logLifecycle("onCreate")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let { window ->
            setupTransparentWindow(window)
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // super.onStart is where DialogFragment shows its dialog, and applying the layout after it
        // makes these attributes the last ones written to the window.
        logLifecycle("onStart")
        // 在 Dialog 显示后应用窗口布局
        dialog?.window?.let { window ->
            applyWindowLayout(window)
        }
    }

    override fun onStop() {
        super.onStop()
        logLifecycle("onStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logLifecycle("onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        logLifecycle("onDestroy")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logLifecycle("onViewCreated")
    }

}
