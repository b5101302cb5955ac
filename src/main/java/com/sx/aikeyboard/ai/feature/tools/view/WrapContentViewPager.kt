/*
 * Sizes a ViewPager to the height of its current page instead of the height it is offered. A page
 * listener records the selected position and requests a layout on selection and when scrolling
 * goes idle. onMeasure then measures the child at that position, or the tallest child if that one
 * measures 0, and hands ViewPager that height plus padding as an exact spec.
 */
package com.sx.aikeyboard.ai.feature.tools.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * Used directly as a child index in onMeasure.
     */
    private var currentPage = 0

    init {
        addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPage = position
                requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 0 is SCROLL_STATE_IDLE; remeasuring after a swipe settles picks up the new
                // page's height.
                if (state == 0) {
                    requestLayout()
                }
            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // 只在高度模式为 AT_MOST 或 UNSPECIFIED 时进行处理
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            var height = 0
            // Null when there are no more than currentPage children; the height then comes from
            // the fallback loop.
            val child: View? = if (childCount > currentPage) getChildAt(currentPage) else null

            if (child != null) {
                // 测量当前项
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                height = child.measuredHeight
            }

            // 如果当前项没有高度，则遍历所有子项取最大高度
            if (height == 0) {
                for (i in 0 until childCount) {
                    val view = getChildAt(i)
                    view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    val h = view.measuredHeight
                    if (h > height) {
                        height = h
                    }
                }
            }

            // 添加 padding
            val paddingTop = paddingTop
            val paddingBottom = paddingBottom
            height += paddingTop + paddingBottom

            val finalHeight = height
            // An EXACTLY spec makes ViewPager lay its pages out at this height; with no children
            // it is just the padding.
            val newHeightSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, newHeightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
