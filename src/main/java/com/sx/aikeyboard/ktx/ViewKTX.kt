/*
 * View extensions that attach a touch listener which vibrates on press and can run press-down and
 * press-up scale animations, plus an infinitely repeating alpha breathing animator.
 */
package com.sx.aikeyboard.ktx

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.sx.android.framework.base.ktx.animatePressDown
import com.sx.android.framework.base.ktx.animatePressUp
import unnamed.DensityUtils

// 添加按压震动
fun View.addPressVibrate() {
    setOnTouchListener(getPressEffectTouchListener(this))
}

fun View.addPressVibrateAndAnimate(pressUpScale: Float = 0.98f) {
    setOnTouchListener(getPressEffectTouchListener(this, true, pressUpScale))
}

@SuppressLint("ClickableViewAccessibility")
fun getPressEffectTouchListener(view: View, animate: Boolean = false, pressUpScale: Float = 0.98f) =
    View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                DensityUtils.vibrate()
                DensityUtils.bindToView(view)
                if (animate) view.animatePressDown(pressUpScale)
            }

            MotionEvent.ACTION_UP -> if (animate) view.animatePressUp()
            // A cancelled gesture also restores the view, so it is not left in its pressed scale.
            MotionEvent.ACTION_CANCEL -> if (animate) view.animatePressUp()
        }

        false
    }

fun View.obtainBreathingAnimation(duration: Long = 1500L): ObjectAnimator =
    ObjectAnimator.ofFloat(this, "alpha", 1f, 0.2f, 1f).apply {
        setDuration(duration)
        setRepeatCount(ObjectAnimator.INFINITE)
        setInterpolator(AccelerateDecelerateInterpolator())
        start()
    }

fun View.startBreathingAnimation(time: Long = 1500L): ObjectAnimator =
    obtainBreathingAnimation(time).apply { start() }
