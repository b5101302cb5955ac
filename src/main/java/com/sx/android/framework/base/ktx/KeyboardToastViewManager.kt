/*
 * Shows short messages as an overlay inside a given parent view. Construction adds a full-size,
 * non-clickable FrameLayout to the parent, and that layout holds one bottom-centred TextView.
 * showToast fades and slides the text in, then schedules hideToast after the delay. hideToast
 * animates the text out and sets the container to GONE at the end. hideRunnable and
 * currentAnimator hold the pending work and are cleared by cancelPendingAnimations. Calls made off
 * the main thread are re-posted to a main-looper Handler.
 */
package com.sx.android.framework.base.ktx

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 软键盘Toast提示功能管理类
 * 用于在屏幕底部显示提示信息
 */
class KeyboardToastViewManager(
    private val context: Context,
    private val parentView: ViewGroup
) {

    private val toastContainer: FrameLayout = FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 默认隐藏
        visibility = View.GONE

        // 确保不会拦截触摸事件
        isClickable = false
        isFocusable = false
    }

    private val toastTextView: TextView = TextView(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // 定位在底部中间
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = dpToPx(80f) // 距离底部80dp
        }
        // 设置内边距
        setPadding(dpToPx(24f), dpToPx(12f), dpToPx(24f), dpToPx(12f))
        // 设置文字样式 小一点
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f) // 14sp
        gravity = Gravity.CENTER
        maxLines = 3
        maxWidth = dpToPx(280f) // 最大宽度280dp

        // 确保不会拦截触摸事件
        isClickable = false
        isFocusable = false
    }

    /**
     * Pending auto-hide task, kept so that a later show or cancel can remove it before it fires.
     */
    private var hideRunnable: Runnable? = null
    private var currentAnimator: Animator? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The container is added as the parent's last child, so in default drawing order it is drawn
     * over the parent's earlier children.
     */
    init {
        // 将Toast容器添加到parentView中
        parentView.addView(toastContainer)
        toastContainer.addView(toastTextView)
        applyToastStyle()
    }

    /**
     * 应用toast样式
     */
    fun applyToastStyle() {
        // 设置toast背景 - 黑色背景
        val backgroundColor = Color.argb(220, 0, 0, 0) // 半透明黑色
        val backgroundDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = dpToPx(8f).toFloat() // 圆角
            setColor(backgroundColor)
        }
        toastTextView.background = backgroundDrawable

        // 设置文字颜色为白色
        toastTextView.setTextColor(Color.WHITE)
    }

    /**
     * 显示Toast提示
     * @param text 提示信息
     * @param duration 显示时长(毫秒)，默认2000ms
     */
    fun showToast(text: String, duration: Long = 2000) {
        // 确保在main ui
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters showToast through showToastOnMainThread, where the looper check now
            // passes.
            handler.post { showToastOnMainThread(text, duration) }
            return
        }

        // 取消之前的隐藏任务
        cancelPendingAnimations()

        // 设置文本
        toastTextView.text = text
        // This is set after cancelPendingAnimations. Cancelling a running hide animation fires its
        // end listener, which sets the container to GONE, so setting VISIBLE earlier would be
        // undone.
        toastContainer.visibility = View.VISIBLE

        // 初始状态设置为透明，并向下偏移
        toastTextView.alpha = 0f
        // These match the animators' start values, so the text is transparent and 20dp low as soon
        // as the container shows.
        toastTextView.translationY = dpToPx(20f).toFloat()

        // 创建显示动画
        val fadeInAnimator = ObjectAnimator.ofFloat(toastTextView, "alpha", 0f, 1f)
        val slideUpAnimator = ObjectAnimator.ofFloat(
            toastTextView,
            "translationY",
            dpToPx(20f).toFloat(),
            0f
        )

        val animatorSet = AnimatorSet().apply {
            playTogether(fadeInAnimator, slideUpAnimator)
            interpolator = AccelerateDecelerateInterpolator()
        }

        currentAnimator = animatorSet
        animatorSet.start()

        // 创建隐藏任务
        hideRunnable = Runnable {
            hideToastFromRunnable()
        }
        // The delay counts from the start of the fade-in. With the default 2000 ms, hiding begins
        // two seconds after the call.
        handler.postDelayed(hideRunnable!!, duration)
    }


    /**
     * 隐藏Toast (从Runnable调用)
     */
    private fun hideToastFromRunnable() {
        hideToast()
    }

    /**
     * 隐藏Toast提示
     */
    fun hideToast() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post { hideToastOnMainThread() }
            return
        }

        // Stopping the show animation freezes alpha and translationY, and the fade-out starts from
        // those values. For example, at alpha 0.4 it fades from 0.4 to 0.
        currentAnimator?.cancel()

        // 创建隐藏动画
        val fadeOutAnimator = ObjectAnimator.ofFloat(toastTextView, "alpha", toastTextView.alpha, 0f)
        val slideDownAnimator = ObjectAnimator.ofFloat(
            toastTextView,
            "translationY",
            toastTextView.translationY,
            dpToPx(20f).toFloat()
        )

        val animatorSet = AnimatorSet().apply {
            playTogether(fadeOutAnimator, slideDownAnimator)
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }

        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // This also runs when the animation is cancelled, because Android calls
                // onAnimationEnd after a cancel.
                toastContainer.visibility = View.GONE
                currentAnimator = null
            }
        })

        currentAnimator = animatorSet
        animatorSet.start()
    }

    /**
     * 在主线程显示Toast (从handler调用)
     */
    private fun showToastOnMainThread(text: String, duration: Long) {
        showToast(text, duration)
    }

    /**
     * 在主线程隐藏Toast (从handler调用)
     */
    private fun hideToastOnMainThread() {
        hideToast()
    }

    /**
     * 取消等待中的动画和隐藏任务
     */
    fun cancelPendingAnimations() {
        // Without this, an older timer hides a newer message early. If A is shown for 2000 ms and
        // B 1500 ms later, A's task would start hiding B after only 500 ms.
        hideRunnable?.let {
            handler.removeCallbacks(it)
            hideRunnable = null
        }
        currentAnimator?.cancel()
        currentAnimator = null
    }

    /**
     * dp转px
     */
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel: 12dp at density 2.625 is 31.5,
        // which gives 32 px.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 清理资源
     */
    fun destroy() {
        cancelPendingAnimations()
        // Nothing re-adds the container after this, so later showToast calls only change a
        // detached view.
        parentView.removeView(toastContainer)
    }
}
