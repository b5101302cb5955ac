/*
 * Pairs a check with a correction for the orientation exception on translucent or floating
 * Activities. needsOrientationFix reads window style flags from the Activity's theme, and
 * fixOrientation overwrites the orientation in the Activity's private ActivityInfo. fixOrientation
 * does no check of its own and changes any Activity it is given.
 */
package com.sx.android.framework.base.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray

/**
 * Android 8.0 (API 26)：透明或浮动窗口的 Activity 设置固定方向会抛异常（Only fullscreen opaque
 * activities can request orientation），这类 Activity 的方向要改回未指定。
 */
object ActivityCore {

    /**
     * 窗口是透明、浮动或可滑动关闭时需要修正
     */
    fun needsOrientationFix(activity: Activity): Boolean {
        // The indexes 0, 1 and 2 read below follow the order of this array.
        val attrs = intArrayOf(
            android.R.attr.windowIsTranslucent,
            android.R.attr.windowIsFloating,
            android.R.attr.windowSwipeToDismiss
        )
        val typedArray: TypedArray = activity.obtainStyledAttributes(attrs)
        try {
            return typedArray.getBoolean(0, false) ||
                typedArray.getBoolean(1, false) ||
                typedArray.getBoolean(2, false)
        } finally {
            // recycle sits in finally, so the TypedArray is released both after the result is
            // computed and when reading throws.
            typedArray.recycle()
        }
    }

    /**
     * 把 Activity 记录的方向改为 SCREEN_ORIENTATION_UNSPECIFIED
     */
    fun fixOrientation(activity: Activity) {
        // The private field is reached by reflection. getDeclaredField throws NoSuchFieldException
        // when the field is absent, and nothing here catches it.
        val field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.isAccessible = true
        val info = field.get(activity) as ActivityInfo
        info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
