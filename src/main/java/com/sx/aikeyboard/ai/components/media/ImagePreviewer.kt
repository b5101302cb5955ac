/*
 * Shows one full-screen image preview on a single inflated view, opening and closing it with a 200
 * ms fade and scale. createView must run first: it stores the binding that the other methods read,
 * and it wires both a tap on the photo and a drag-dismiss to hide(). showImage loads the path and
 * grows the image from scale 0.1 to 1 while the root fades in from alpha 0. hide plays the
 * reverse, then makes the root gone and restores alpha, scale and layout. Each call cancels the
 * running transition before starting its own.
 */
package com.sx.aikeyboard.ai.components.media

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.android.framework.core.imageloader.load
import com.sx.ime.databinding.ViewImagePreviewerBinding

/**
 * 图片预览管理器（单例）
 *
 * 说明：
 * - 使用 ViewBinding 的 ViewImagePreviewerBinding；其根视图类型为 [DragDismissFrameLayout]。
 * - 所有显示/隐藏均使用同一根视图与同一套动画。
 */
object ImagePreviewer {

    /**
     * Replaced on every createView call. showImage and hide return silently until it is set, but
     * setupListeners reads it directly and throws if it is called first.
     */
    @SuppressLint("StaticFieldLeak")
    private lateinit var binding: ViewImagePreviewerBinding
    /**
     * Holds the root's fade-in. It is set back to null when that fade ends or is cancelled, so a
     * non-null value means a show is in progress.
     */
    private var showAnimator: ViewPropertyAnimator? = null
    private var hideAnimator: ViewPropertyAnimator? = null

    private fun onPhotoClick(view: View?) {
        hide()
    }

    /**
     * 创建预览视图（仅 inflate，不显示）。
     */
    fun createView(context: Context): View {
        binding = ViewImagePreviewerBinding.inflate(LayoutInflater.from(context))
        setupListeners()
        return binding.root
    }


    /** 弹出动画：渐显 */
    fun showImage(imagePath: String) {
        if (!this@ImagePreviewer::binding.isInitialized) {
            return
        }
        // Cancelling first lets an interrupted hide run its cancel handler (gone, alpha 1, scale
        // 1) before the setup below sets alpha and visibility. If the cancel came after that
        // setup, the handler would make the newly shown root gone.
        showAnimator?.cancel()
        hideAnimator?.cancel()

        // 重置状态，准备开始动画
        binding.flRoot.resetLayout()
        binding.phptoView.scaleX = 1f
        binding.phptoView.scaleY = 1f

        // 加载图片到预览器
        binding.phptoView.load(imagePath)

        // The root starts transparent and the image at a tenth of its size, so over 200 ms the
        // image grows from 0.1 to 1 while the root fades from alpha 0 to 1.
        binding.flRoot.alpha = 0f
        // 初始状态：小+中心
        binding.phptoView.scaleX = 0.1f
        binding.phptoView.scaleY = 0.1f
        binding.flRoot.makeVisible()
        showAnimator = binding.flRoot.animate()
            .alpha(1f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    showAnimator = null
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    showAnimator = null
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })

        // 同时进行ImageView的缩放动画
        binding.phptoView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        showAnimator?.start()
    }


    /** 收起动画：渐隐 */
    fun hide() {
        if (!this@ImagePreviewer::binding.isInitialized) {
            return
        }
        showAnimator?.cancel()
        hideAnimator?.cancel()

        // The root stays visible while it fades to alpha 0. Only when this animator ends or is
        // cancelled is the root made gone and reset, so the next showImage starts from a clean
        // layout.
        hideAnimator = binding.flRoot.animate()
            .alpha(0f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {}
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    binding.flRoot.makeGone()
                    // 重置为初始状态，为下次使用做准备
                    binding.flRoot.alpha = 1f
                    binding.phptoView.scaleX = 1f
                    binding.phptoView.scaleY = 1f
                    binding.flRoot.resetLayout()
                    hideAnimator = null
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    binding.flRoot.makeGone()
                    // 重置为初始状态，为下次使用做准备
                    binding.flRoot.alpha = 1f
                    binding.phptoView.scaleX = 1f
                    binding.phptoView.scaleY = 1f
                    binding.flRoot.resetLayout()
                    hideAnimator = null
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {}
            })

        // Shrinks the image back to 0.1 in step with the fade. The listener above restores scale 1
        // after the root is gone, so the reset never shows.
        binding.phptoView.animate()
            .scaleX(0.1f)
            .scaleY(0.1f)
            .setDuration(200)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()

        hideAnimator?.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupListeners() {
        // A tap on the image and a finished drag both close the preview through the same hide
        // animation.
        binding.phptoView.setOnClickListener { this@ImagePreviewer.onPhotoClick(it) }
       // 设置拖拽退出关闭监听
        binding.flRoot.setOnDismissListener(object : DragDismissFrameLayout.DismissListener {
            override fun onDismiss() {
                hide()
            }
        })
    }
}
