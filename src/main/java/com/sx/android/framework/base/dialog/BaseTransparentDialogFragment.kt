/*
 * A transparent dialog base class that sizes its window from screen fractions and pins it to the
 * top edge over a dimmed, optionally blurred backdrop. onCreateDialog sets up the background,
 * flags and animation through setupTransparentWindow. onStart applies size, top gravity and dim
 * from the open properties through applyWindowLayout. Both helpers are private, so subclasses
 * shape the window only by overriding the open properties or isBackgroundBlurEnabled, or by
 * calling the public set* methods while the dialog exists; each onStart rewrites size and dim,
 * replacing values set at runtime.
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
 * 透明背景 Dialog 基类
 *
 * 适用于需要自定义透明背景的弹窗。
 *
 * 主要功能：
 * - 透明窗口背景
 * - 可配置的宽度和高度
 * - 可控制背景变暗程度
 *
 * ### 配置说明：
 * - widthRatio/heightRatio 控制宽高
 * - dimAmount 控制背景暗化程度
 * - enableBackgroundBlur 背景模糊
 */
abstract class BaseTransparentDialogFragment : BaseDialogFragment() {

    /**
     * Dialog 宽度占比
     * * 1.0f = 占满屏幕宽度
     * * 0.7f = 占 70% 屏幕宽度
     * * 默认 0.8f
     */
    open val widthRatio: Float = 0.8f

    /**
     * Dialog 高度占比
     * * null = 自适应高度（wrap_content）
     * * 0.8f = 占 80% 屏幕高度
     * * 默认 null
     */
    open val heightRatio: Float? = null

    /**
     * 背景变暗程度（0.0 - 1.0）
     * * 0.0 = 完全透明
     * * 0.5 = 半透明黑色
     * * 1.0 = 完全黑色
     * * 默认 0.7f
     */
    open val dimAmount: Float = 0.7f

    /**
     * 是否启用背景模糊（默认关闭）
     *
     * 如果需要实现模糊，请注意性能开销。
     *
     */
    private val enableBackgroundBlur: Boolean = false

    /**
     * 获取背景模糊启用状态
     * @return 是否启用背景模糊
     */
    open fun isBackgroundBlurEnabled(): Boolean = enableBackgroundBlur


    /**
     * Dialog 根视图（在创建后可用）
     */
    open val contentView: View?
        get() = view


    /**
     * 设置背景是否模糊
     * @param enable true 启用模糊，false 禁用
     */
    fun setDimBehind(enable: Boolean) {
        // This adds or clears only the blur flag, and does nothing when no dialog or window
        // exists.
        dialog?.window?.let { window ->
            if (enable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }
        }
    }

    /**
     * 动态设置背景变暗程度
     * @param amount 变暗程度（0.0 - 1.0）
     */
    fun setDimAmount(amount: Float) {
        // Values outside 0.0 to 1.0 return early, leaving the previous dim amount in place.
        if (amount !in 0.0..1.0) return

        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.dimAmount = amount
            window.attributes = layoutParams
        }
    }

    /**
     * 动态设置 Dialog 高度占比
     * @param ratio 高度占比（0.0 - 1.0），null 表示自适应
     */
    fun setHeightRatio(ratio: Float?) {
        dialog?.window?.let { window ->
            val layoutParams = window.attributes

            // A null or out-of-range ratio selects WRAP_CONTENT; otherwise, for example, 0.5 on a
            // 2000 px tall screen gives 1000 px.
            if (ratio != null && ratio in 0.0..1.0) {
                layoutParams.height = (resources.displayMetrics.heightPixels * ratio).toInt()
            } else {
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            }

            window.attributes = layoutParams
        }
    }

    /**
     * 动态设置 Dialog 宽度占比
     * @param ratio 宽度占比（0.0 - 1.0）
     */
    fun setWidthRatio(ratio: Float) {
        // Out-of-range ratios are ignored rather than clamped, so 1.1 keeps the current width.
        if (ratio !in 0.0..1.0) return

        dialog?.window?.let { window ->
            val displayMetrics = resources.displayMetrics
            val layoutParams = window.attributes
            layoutParams.width = (displayMetrics.widthPixels * ratio).toInt()
            window.attributes = layoutParams
        }
    }

    /**
     * 应用窗口布局参数
     * 控制dialog的宽高和背景变化
     */
    private fun applyWindowLayout(window: Window) {
        // For example, a ratio of 0.8 on a 1440 px wide screen gives 1152 px after truncation by
        // toInt.
        val displayMetrics = resources.displayMetrics
        val layoutParams = window.attributes

        // 设置宽度
        layoutParams.width = (displayMetrics.widthPixels * widthRatio).toInt()

        // 设置高度
        if (heightRatio != null) {
            // The !! re-read is needed because an open property cannot be smart-cast after its
            // null check.
            layoutParams.height = (displayMetrics.heightPixels * heightRatio!!).toInt()
        } else {
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        // 设置位置
        layoutParams.gravity = Gravity.TOP  // 顶部对齐

        // 设置背景变暗程度
        layoutParams.dimAmount = dimAmount

        // TOP gravity places this dialog at the top of the screen, the main difference from the
        // centered variant; the dim amount takes effect because FLAG_DIM_BEHIND was set at
        // creation.
        window.attributes = layoutParams
    }

    /**
     * 设置透明窗口背景
     * @param window 对话框窗口
     */
    private fun setupTransparentWindow(window: Window) {
        // 设置透明背景
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 设置窗口标志：背景变暗
        window.setFlags(
            WindowManager.LayoutParams.FLAG_DIM_BEHIND,
            WindowManager.LayoutParams.FLAG_DIM_BEHIND
        )

        // 启用时添加背景模糊标志
        if (isBackgroundBlurEnabled()) {
            // This is checked once per dialog creation; later changes go through setDimBehind.
            window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
        }

        // 设置窗口动画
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
        logLifecycle("onStart")
        // This runs after super.onStart has shown the dialog, and again on every restart.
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
