/*
 * A NestedScrollView whose scrolling can be switched off with setScrollable. While the flag is
 * false, touch events and nested scroll or fling callbacks bypass the parent logic and report
 * nothing consumed, so no scrolling happens here. The flag is read on every event, so a change
 * applies from the next callback.
 */
package com.sx.android.framework.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.widget.NestedScrollView

class SupportNonScrollableNestedScrollView: NestedScrollView {

    constructor(context: Context) : super(
        context
    )

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Defaults to true, so the view behaves like a plain NestedScrollView until
     * setScrollable(false).
     */
    private var mScrollable = true

    /**
     * Never intercepting while disabled leaves every touch to the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (mScrollable) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * Returning false reports the fling as not consumed, so no fling is run here.
     */
    override fun onNestedFling(
        target: View, velocityX: Float, velocityY: Float, consumed: Boolean
    ): Boolean {
        return if (mScrollable) {
            super.onNestedFling(target, velocityX, velocityY, consumed)
        } else {
            false
        }
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        return if (mScrollable) {
            super.onNestedPreFling(target, velocityX, velocityY)
        } else {
            false
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (mScrollable) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int
    ) {
        if (mScrollable) {
            super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        }
    }

    /**
     * Declining the nested scroll start keeps a scrolling child from driving this view; the
     * pre-scroll and scroll overrides skip their work as a second guard.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        return if (mScrollable) {
            super.onStartNestedScroll(child, target, axes, type)
        } else {
            false
        }
    }

    /**
     * Returning false marks the event as unhandled, so it goes back to the parent.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (mScrollable) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    fun setScrollable(scrollable: Boolean) {
        this.mScrollable = scrollable
    }

}
