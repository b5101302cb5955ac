/*
 * Highlights the selected TabLayout tab by giving its view the one shared drawable, clears it on
 * deselect, and does nothing on reselect.
 */
package com.sx.aikeyboard.keyboard.container

import android.graphics.drawable.GradientDrawable
import com.google.android.material.tabs.TabLayout

/** 根据选中状态为 TabLayout 标签项设置背景 */
class TabBackgroundListener(
    private val drawable: GradientDrawable
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) { tab?.view?.background = drawable }
    override fun onTabUnselected(tab: TabLayout.Tab?) { tab?.view?.background = null }
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
