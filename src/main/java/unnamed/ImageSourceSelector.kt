/*
 * Holds one process-wide full-screen picker that lets the user choose the album or the camera as
 * an image source, and reports the choice through stored callbacks. createView must run first to
 * inflate the layout and attach click handlers. After that, show stores the callbacks, fades the
 * background in and slides the panel up, while dismiss, cancel or a choice fades it out and slides
 * it down. The isShowing flag marks that a show or hide animation is running: it is set when one
 * starts and cleared by its end listener or by cancelAnimations. When the hide ends, the view is
 * made gone, reset, and the callbacks are dropped.
 */
package unnamed

import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.ime.databinding.ViewImageSourceSelectorFullscreenBinding

/**
 * The object keeps the inflated binding and a Context for the life of the process; release drops
 * the Context and callbacks, but the binding stays.
 */
@SuppressLint("StaticFieldLeak")
internal object ImageSourceSelector {

    private const val TAG = "ImageSourceSelectorFullScreen"
    private lateinit var binding: ViewImageSourceSelectorFullscreenBinding
    private var isShowing = false
    private var context: Context? = null
    private var onAlbumSelected: (() -> Unit)? = null
    private var onCameraSelected: (() -> Unit)? = null
    private const val ANIMATION_DURATION = 200L
    /**
     * Created on the first getInterpolator call and then shared by every show and hide animation.
     */
    private val interpolator = lazy { DecelerateInterpolator() }

    /**
     * 创建图片来源选择器全屏布局。
     *
     * @param context 用于创建布局。
     * @return 可添加到全屏容器中的根视图。
     */
    fun createView(context: Context): View {
        this.context = context
        // Each call inflates a fresh layout and replaces the previous binding, so only the view
        // returned last is driven by show and dismiss.
        binding = ViewImageSourceSelectorFullscreenBinding.inflate(LayoutInflater.from(context))
        bindClickListeners()
        return binding.root
    }

    /**
     * 绑定选择器内部点击事件。
     */
    private fun bindClickListeners() {
        binding.flRoot.setOnClickListener(::onBackgroundClick)
        binding.llSelectAlbum.setOnClickListener(::onAlbumClick)
        binding.llSelectCamera.setOnClickListener(::onCameraClick)
        binding.llCancel.setOnClickListener(::onCancelClick)
        // The panel consumes its own clicks so that taps inside it do not fall through to the
        // root, whose click closes the picker.
        binding.llImageSourceSelector.setOnClickListener(::onPanelClick)
    }

    /**
     * 背景点击后关闭选择器。
     */
    private fun onBackgroundClick(view: View) = dismiss()

    /**
     * 点击选择相册后回调来源并关闭选择器。
     */
    private fun onAlbumClick(view: View) {
        onAlbumSelected?.invoke()
        dismiss()
    }

    /**
     * 点击选择相机后回调来源并关闭选择器。
     */
    private fun onCameraClick(view: View) {
        onCameraSelected?.invoke()
        dismiss()
    }

    /**
     * 点击取消后关闭选择器。
     */
    private fun onCancelClick(view: View) = dismiss()

    /**
     * 消费面板点击，避免触发背景关闭。
     */
    private fun onPanelClick(view: View) = Unit

    /**
     * 显示图片来源选择器并注入回调。
     *
     * @param onAlbumSelected 选择相册图片时触发。
     * @param onCameraSelected 选择拍照图片时触发。
     */
    fun show(onAlbumSelected: () -> Unit, onCameraSelected: () -> Unit) {
        this.onAlbumSelected = onAlbumSelected
        this.onCameraSelected = onCameraSelected
        // Without createView the callbacks are kept, but nothing is displayed.
        if (!::binding.isInitialized) return

        if (isShowing) {
            cancelAnimations()
            // Cancelling a running hide ends it and clears the callbacks, so they are stored again.
            this.onAlbumSelected = onAlbumSelected
            this.onCameraSelected = onCameraSelected
        }

        binding.flRoot.apply {
            // Alpha starts at 0 so that showAnimated fades the background from transparent to
            // opaque over 200 ms.
            alpha = 0f
            makeVisible()
        }
        showAnimated()
    }

    /**
     * 取消选择器相关动画。
     */
    fun cancelAnimations() {
        binding.flRoot.animate().cancel()
        binding.llImageSourceSelector.animate().cancel()
        isShowing = false
    }

    /**
     * 清空外部回调引用。
     */
    fun clearCallbacks() {
        onAlbumSelected = null
        onCameraSelected = null
    }

    /**
     * 关闭图片来源选择器并释放回调引用。
     */
    fun dismiss() {
        // When the picker was never created or is already hidden, there is nothing to animate, so
        // only the callbacks are released.
        if (!::binding.isInitialized || binding.flRoot.visibility != View.VISIBLE) {
            clearCallbacks()
            return
        }

        if (isShowing) {
            cancelAnimations()
        }

        hide()
    }

    /**
     * 返回选择器是否正在显示。
     *
     * @return true 表示选择器可见。
     */
    fun isVisible(): Boolean = ::binding.isInitialized && binding.flRoot.visibility == View.VISIBLE

    /**
     * 执行弹出动画。
     */
    private fun showAnimated() {
        isShowing = true
        binding.flRoot
            .animate()
            .alpha(1f)
            .setDuration(ANIMATION_DURATION)
            .setInterpolator(getInterpolator())
            .setListener(null)
            .start()
        // Posted so the panel is laid out after the root became visible; until then its height can
        // read 0 and it would not start off-screen.
        binding.llImageSourceSelector.post { slideUp() }
    }

    /**
     * 将来源面板从底部滑出。
     */
    private fun slideUp() {
        // For example, a 600 px panel starts 600 px below its resting place and moves to 0, so it
        // appears to slide up from the bottom edge.
        val panelHeight = binding.llImageSourceSelector.height.toFloat()
        binding.llImageSourceSelector.translationY = panelHeight
        binding.llImageSourceSelector.animate().translationY(0f).setDuration(ANIMATION_DURATION)
            .setInterpolator(getInterpolator()).setListener(ClearFlagOnEndListener()).start()
    }

    /**
     * 执行隐藏动画。
     */
    private fun hide() {
        // Set on hide as well, so the flag tracks any running animation rather than visibility; a
        // dismiss during this hide cancels it first.
        isShowing = true
        binding.flRoot.animate().alpha(0f).setDuration(ANIMATION_DURATION)
            .setInterpolator(getInterpolator()).setListener(null).start()
        binding.llImageSourceSelector.animate()
            .translationY(
                binding.llImageSourceSelector.height.takeIf { it != 0 }?.toFloat()
                    ?: binding.llImageSourceSelector.measuredHeight.toFloat(),
            )
            .setDuration(ANIMATION_DURATION).setInterpolator(getInterpolator())
            .setListener(HideOnEndListener()).start()
    }

    /**
     * 隐藏动画结束后清理视图状态。
     */
    private fun finishHide() {
        // Alpha and translation go back to their resting values once the view is gone.
        binding.flRoot.alpha = 1f
        binding.flRoot.makeGone()
        binding.llImageSourceSelector.translationY = 0f
        clearCallbacks()
        isShowing = false
    }

    /**
     * 释放当前 Context 引用。
     */
    fun release() {
        context = null
        clearCallbacks()
    }

    /**
     * 返回动画插值器。
     *
     * @return 共用的 DecelerateInterpolator。
     */
    fun getInterpolator(): DecelerateInterpolator = interpolator.value

    /**
     * 清理显示动画结束后的标记。
     */
    private class ClearFlagOnEndListener : AnimatorListenerAdapter() {

        /**
         * 动画结束后复位 showing 标记。
         *
         * @param animation 结束的动画对象。
         */
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Runs both when the slide-up finishes and when it is cancelled, because a cancelled
            // animator also reports its end.
            isShowing = false
        }
    }

    /**
     * 隐藏动画结束后触发最终收尾。
     */
    private class HideOnEndListener : AnimatorListenerAdapter() {

        /**
         * 动画结束后隐藏视图并清理标记。
         *
         * @param animation 结束的动画对象。
         */
        override fun onAnimationEnd(animation: android.animation.Animator) {
            // Since cancelling also ends the animator, a cancelled hide still reaches this point
            // and releases the callbacks.
            finishHide()
        }
    }
}
