/*
 * A blank view whose height follows the bottom window inset, so it fills the area under the
 * navigation bar. The insets listener set at construction stores the larger of the system-bar and
 * navigation-bar bottom insets in layoutParams.height. onMeasure keeps that height, or falls back
 * to the platform navigation_bar_height dimension when the height is not positive.
 */
package com.sx.android.framework.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 底部导航栏空白区域 View
 * 
 * 高度跟随系统栏/导航栏的底部插图，用于占位填充导航栏区域
 */
class BottomNavigationBarSpaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            // 获取系统栏和导航栏的插图
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

            // 取两者底部距离中的较大值
            val bottomInset = maxOf(navBarInsets.bottom, systemBarsInsets.bottom)

            // 设置 BottomNavigationBarSpaceView 的高度
            layoutParams?.height = bottomInset
            // Writing layoutParams.height does not re-measure the view by itself, so requestLayout
            // makes onMeasure see the new value.
            requestLayout()

            insets
        }
    }
    
    /**
     * 获取导航栏高度
     */
    private fun getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
    
    /**
     * Any non-positive height takes the fallback, so wrap_content (-2), match_parent (-1) and a
     * zero inset all measure to the resource height. In this branch the width is the spec size
     * whatever its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 如果未设置高度，使用系统导航栏高度
        if (layoutParams.height <= 0) {
            val navBarHeight = getNavigationBarHeight()
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), navBarHeight)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
