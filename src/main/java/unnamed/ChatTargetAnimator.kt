/*
 * Slides the chat target content in from the right edge of its parent and back out to it, over 200
 * ms each way. Each direction first cancels any running animation. It then drives translationX
 * from a 0-to-1 ValueAnimator and keeps that animator in a field for cancelAnimations and
 * isAnimating. The end listeners settle the final state: slide-in snaps to zero offset, while
 * slide-out hides the view and resets the offset. Each then calls the optional callback.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.sx.android.framework.base.ktx.makeGone
import com.sx.android.framework.base.ktx.makeVisible
import com.sx.ime.databinding.ViewChatTargetBinding

/**
 * 负责聊天目标视图的滑入/滑出动画控制。
 */
class ChatTargetAnimator {

    private var slideInAnimator: ValueAnimator? = null
    private var slideOutAnimator: ValueAnimator? = null

    fun slideIn(binding: ViewChatTargetBinding, onComplete: (() -> Unit)? = null) {
        cancelAnimations()
        val content = binding.clRoot
        // Without a parent there is no width to measure, so the call returns without animating and
        // without invoking onComplete.
        val parent = content.parent as? ViewGroup ?: return
        val startTranslation = parent.width.toFloat()
        // The offset is applied before the view becomes visible, so it first appears fully
        // off-screen at the parent's right edge.
        content.translationX = startTranslation
        content.makeVisible()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                // parent.width is read on every frame, so a resize during the animation is
                // followed. For example, width 1080 at fraction 0.25 gives translationX 810.
                content.translationX = parent.width * (1f - fraction)
            }
            interpolator = AccelerateDecelerateInterpolator()
            addListener(SlideInEndListener(content, onComplete))
        }
        animator.start()
        slideInAnimator = animator
    }

    fun slideOut(binding: ViewChatTargetBinding, onComplete: (() -> Unit)? = null) {
        cancelAnimations()
        val content = binding.clRoot
        val parent = content.parent as? ViewGroup ?: return
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            addUpdateListener { animation ->
                val fraction = animation.animatedValue as Float
                // This mirrors slide-in: width 1080 at fraction 0.25 puts the content 270 px to
                // the right, reaching the full width at the end.
                content.translationX = parent.width * 1f * fraction
            }
            interpolator = AccelerateDecelerateInterpolator()
            addListener(SlideOutEndListener(content, onComplete))
        }
        animator.start()
        slideOutAnimator = animator
    }

    /**
     * ValueAnimator.cancel also fires onAnimationEnd, so cancelling a slide-out still hides the
     * view and runs its callback. Cancelling a slide-in snaps the content to zero offset.
     */
    fun cancelAnimations() {
        slideInAnimator?.cancel()
        slideOutAnimator?.cancel()
    }

    fun isAnimating(): Boolean {
        // Finished animators stay referenced, but isRunning is then false, so this reports only
        // animations still in progress.
        return slideInAnimator?.isRunning == true || slideOutAnimator?.isRunning == true
    }

    private class SlideInEndListener(
        private val content: ConstraintLayout,
        private val onComplete: (() -> Unit)?,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            content.translationX = 0f
            onComplete?.invoke()
        }
    }

    private class SlideOutEndListener(
        private val content: ConstraintLayout,
        private val onComplete: (() -> Unit)?,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // The view is hidden before its offset is reset, so the reset is not visible, and a
            // later slideIn starts from a clean translation.
            content.makeGone()
            content.translationX = 0f
            onComplete?.invoke()
        }
    }
}
