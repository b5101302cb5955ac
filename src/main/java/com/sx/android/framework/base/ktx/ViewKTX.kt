package com.sx.android.framework.base.ktx

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

fun View.select() {
    this.isSelected = true
}

fun View.deselect() {
    this.isSelected = false
}

fun View.setSelectedState(isSelected: Boolean) {
    this.isSelected = isSelected
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Set bottom padding equal to the navigation bar height.
 */
fun View.padBottomToNavigationBar() {
    val navBarHeight = getNavigationBarHeight()
    // Replaces any existing bottom padding. Other sides keep their values.
    updatePadding(bottom = navBarHeight)
}

/**
 * Add bottom padding equal to the navigation bar height additively
 * to the view's existing bottom padding.
 */
fun View.addNavigationBarPadding() {
    val navBarHeight = getNavigationBarHeight()
    // Each call adds on top of the current padding, so calling it twice adds the height twice.
    updatePadding(bottom = paddingBottom + navBarHeight)
}

fun View.getNavigationBarHeight(): Int {
    // Null until the view is attached to a window.
    val insets = ViewCompat.getRootWindowInsets(this)
    if (insets != null) {
        val height = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        // A zero bottom inset means no navigation bar takes space at the bottom.
        return height
    }
    // Fall back to the system dimension when no insets are available
    val resId =
        context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the resource name is not found.
    return if (resId > 0) {
        context.resources.getDimensionPixelSize(resId)
    } else {
        0
    }
}

private const val TAG_LAST_CLICK_TIME = -0x7f000002

/**
 * Sets a click listener with debounce to prevent rapid-fire clicks.
 *
 * @param interval Minimum time in milliseconds between clicks. Default 200 ms.
 * @param onClick The click action to execute.
 */
fun View.setDebouncedClickListener(
    interval: Long = 200L,
    onClick: (View) -> Unit,
) {
    setOnClickListener { view ->
        val currentTime = System.currentTimeMillis()
        // A missing tag reads as 0, so the first click always passes.
        val lastClickTime = view.getTag(TAG_LAST_CLICK_TIME) as? Long ?: 0L
        if (currentTime - lastClickTime >= interval) {
            // Time is stored only for accepted clicks, so the interval counts from the last click
            // that ran. With 200 ms, taps at 0, 150 and 250 ms run only at 0 and 250.
            view.setTag(TAG_LAST_CLICK_TIME, currentTime)
            onClick(view)
        }
    }
}
