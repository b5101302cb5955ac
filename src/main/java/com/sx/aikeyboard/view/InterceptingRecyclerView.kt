/*
 * Routes touch gestures between this list and an enclosing ViewPager by judging the drag direction
 * after touch-down. A horizontal-dominant drag sets consumedByPager. From then on, move events go
 * straight to the ViewPager's onTouchEvent, and every touch override here returns false until the
 * next ACTION_DOWN clears the flag.
 */
package com.sx.aikeyboard.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * 拦截型RecyclerView
 * 水平滑动交给父容器（ViewPager）处理；垂直滑动正常处理
 */
class InterceptingRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f
    private var consumedByPager = false

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                consumedByPager = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // Needs more than 20 px of travel on the dominant axis. For example, a touch down
                // at (100,100) that moves to (130,110) gives dx 30 and dy 10, so the pager takes
                // the gesture.
                if (dx > dy && dx > 20f) {
                    // 水平滑动主导，交给父容器（ViewPager）
                    consumedByPager = true
                    // The event reaches the pager by the direct call below; a parent that is not a
                    // ViewPager gets nothing from this branch.
                    parent?.requestDisallowInterceptTouchEvent(false)
                    (parent as? ViewPager)?.onTouchEvent(ev)
                    // 同时也不要让RecyclerView消费
                    // 返回false，事件由父容器处理
                    return false
                } else if (dy > dx && dy > 20f) {
                    // 垂直滑动，RecyclerView自己消费
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (consumedByPager) {
                    // 手势结束，不再消费
                    return false
                }
            }
        }
        // Taps and drags under 20 px, as well as vertical drags, fall through to normal
        // RecyclerView handling.
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // 如果已决定交给父容器，则不拦截后续事件
        if (consumedByPager) return false
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (consumedByPager) return false
        return super.onTouchEvent(event)
    }
}
