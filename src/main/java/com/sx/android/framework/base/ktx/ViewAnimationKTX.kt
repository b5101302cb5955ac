/*
 * Gives views press and bounce feedback by animating scaleX and scaleY together. All three
 * animations share one view tag slot that holds the running ValueAnimator. Each call first cancels
 * whatever that slot holds, then stores its own animator once it has started. The animator's
 * listeners clear the slot again when it ends or is cancelled. A touch listener drives press-down
 * and press-up, and a click listener drives the bounce.
 */
package com.sx.android.framework.base.ktx

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View

/**
 * The one tag key used by all three animations, so at most one scale animator per view is tracked
 * at a time.
 */
private const val TAG_SPRING_BOUNCE_ANIMATOR = -0x7f000001

fun View.attachPressAnimation() {
    setOnTouchListener { view, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN ->
                view.animatePressDown(scale = 0.975f, duration = 100L)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL ->
                view.animatePressUp(duration = 100L)
        }
        // Returning false leaves the touch unconsumed, so the view's own click and long-press
        // handling still runs.
        false
    }
}

fun View.animatePressDown(
    scale: Float = 0.975f,
    duration: Long = 100L,
) {
    (getTag(TAG_SPRING_BOUNCE_ANIMATOR) as? ValueAnimator)?.cancel()
    // Centering the pivot makes the view scale about its middle, using the size it has at call
    // time.
    pivotX = width / 2f
    pivotY = height / 2f
    // Starting from the current scaleX lets a press interrupt the release smoothly. The cancel
    // above already ran any press-up cancel handler, which snapped scale back to 1f.
    ValueAnimator.ofFloat(scaleX, scale).apply {
        this.duration = duration
        addUpdateListener {
            val factor = it.animatedValue as Float
            scaleX = factor
            scaleY = factor
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // Clearing the slot keeps later calls from cancelling an animator that has already
                // finished.
                setTag(TAG_SPRING_BOUNCE_ANIMATOR, null)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                setTag(TAG_SPRING_BOUNCE_ANIMATOR, null)
            }
        })
        start()
    }.also { setTag(TAG_SPRING_BOUNCE_ANIMATOR, it) }
}

fun View.animatePressUp(
    duration: Long = 100L,
) {
    (getTag(TAG_SPRING_BOUNCE_ANIMATOR) as? ValueAnimator)?.cancel()
    pivotX = width / 2f
    pivotY = height / 2f
    ValueAnimator.ofFloat(scaleX, 1f).apply {
        this.duration = duration
        addUpdateListener {
            val factor = it.animatedValue as Float
            scaleX = factor
            scaleY = factor
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                // Snapping to 1f here also resets the scale whenever another animation cancels
                // this one.
                scaleX = 1f
                scaleY = 1f
                setTag(TAG_SPRING_BOUNCE_ANIMATOR, null)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                scaleX = 1f
                scaleY = 1f
                setTag(TAG_SPRING_BOUNCE_ANIMATOR, null)
            }
        })
        start()
    }.also { setTag(TAG_SPRING_BOUNCE_ANIMATOR, it) }
}

fun View.animateSpringBounce(
    duration: Long = 100L,
    onAnimationStart: (() -> Unit)? = null,
    onProgress: ((progress: Float) -> Unit)? = null,
    onAnimationEnd: (() -> Unit)? = null,
) {
    (getTag(TAG_SPRING_BOUNCE_ANIMATOR) as? ValueAnimator)?.cancel()
    pivotX = width / 2f
    pivotY = height / 2f
    ValueAnimator.ofFloat(0f, 1f).apply {
        this.duration = duration
        addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            val scale = when {
                // Example trace: at progress 0.4 the scale is 0.99. From 0.5 on it rises from
                // 0.975 to 1.075 at progress 1. The end handler then sets it to 1f.
                progress < 0.5f -> 1f - 0.025f * progress
                else -> 0.975f + 0.2f * (progress - 0.5f)
            }
            scaleX = scale
            scaleY = scale
            // This runs after the scale is applied, so callers see the view already updated for
            // that progress.
            onProgress?.invoke(progress)
        }
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                onAnimationStart?.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                scaleX = 1f
                scaleY = 1f
                setTag(TAG_SPRING_BOUNCE_ANIMATOR, null)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                scaleX = 1f
                scaleY = 1f
                setTag(TAG_SPRING_BOUNCE_ANIMATOR, null)
                // The caller's callback runs only on a natural end, not on cancel.
                onAnimationEnd?.invoke()
            }
        })
        start()
    }.also { setTag(TAG_SPRING_BOUNCE_ANIMATOR, it) }
}

fun View.setPressClickListener(onClick: (View) -> Unit) {
    setOnClickListener { view ->
        onClick(view)
        // The handler runs first, and the bounce with its default 100 ms duration starts
        // afterwards.
        view.animateSpringBounce()
    }
}
