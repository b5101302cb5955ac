/*
 * Finds the framework's navigation_bar_height dimension by name at run time. getIdentifier gives 0
 * when the resource is missing, which is why only positive ids are read.
 */
package com.sx.aikeyboard.utils

import android.content.Context

/**
 * 导航栏高度（像素），取系统资源 navigation_bar_height，取不到时为 0
 */
fun getNavigationBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
}
