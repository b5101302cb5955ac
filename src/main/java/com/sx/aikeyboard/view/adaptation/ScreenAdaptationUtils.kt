/*
 * Gives views and contexts one-call access to the shared ViewScreenAdapter singleton. Each method
 * fetches the instance and either forwards to it, or converts design dp/sp values to pixels before
 * setting margins, padding or text size. Only applyToContext and applyToView trigger the adapter's
 * initialization. The converters read whatever densities the adapter holds, so before either apply
 * call dpToPx and spToPx return 0.
 */
package com.sx.aikeyboard.view.adaptation

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * 屏幕适配工具类
 * 
 * 提供屏幕适配的便捷方法
 */
object ScreenAdaptationUtils {

    /**
     * 应用到Context
     */
    fun applyToContext(context: Context) {
        // Initializes the adapter from this context on first use, then overwrites this context's
        // density, scaledDensity and densityDpi in place.
        ViewScreenAdapter.getInstance().applyDisplayMetrics(context)
    }

    /**
     * 应用到View
     */
    fun applyToView(view: View) {
        ViewScreenAdapter.getInstance().applyDisplayMetrics(view.context)
    }

    /**
     * dp转px
     */
    fun dpToPx(dp: Float): Int {
        return ViewScreenAdapter.getInstance().dpToPx(dp)
    }

    /**
     * sp转px
     */
    fun spToPx(sp: Float): Int {
        return ViewScreenAdapter.getInstance().spToPx(sp)
    }

    /**
     * px转dp
     */
    @Suppress("unused")
    fun pxToDp(px: Float): Float {
        return ViewScreenAdapter.getInstance().pxToDp(px)
    }

    /**
     * px转sp
     */
    @Suppress("unused")
    fun pxToSp(px: Float): Float {
        return ViewScreenAdapter.getInstance().pxToSp(px)
    }

    /**
     * 获取目标密度
     */
    @Suppress("unused")
    fun getTargetDensity(): Float {
        return ViewScreenAdapter.getInstance().getTargetDensity()
    }

    /**
     * 获取目标缩放密度
     */
    @Suppress("unused")
    fun getTargetScaledDensity(): Float {
        return ViewScreenAdapter.getInstance().getTargetScaledDensity()
    }

    /**
     * 获取设计宽度
     */
    @Suppress("unused")
    fun getDesignWidthDp(): Float {
        return ViewScreenAdapter.getInstance().getDesignWidthDp()
    }

    /**
     * 获取设计高度
     */
    @Suppress("unused")
    fun getDesignHeightDp(): Float {
        return ViewScreenAdapter.getInstance().getDesignHeightDp()
    }

    /**
     * 应用统一边距
     */
    @Suppress("unused")
    fun applyUniformMargin(view: View, marginDp: Float) {
        val marginPx = dpToPx(marginDp)
        applyMargins(view, marginDp, marginDp, marginDp, marginDp)
    }

    /**
     * 应用边距（dp值）
     */
    @Suppress("unused")
    fun applyMargins(view: View, leftDp: Float, topDp: Float, rightDp: Float, bottomDp: Float) {
        // Views whose layout params cannot hold margins are left unchanged.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.leftMargin = dpToPx(leftDp)
            params.topMargin = dpToPx(topDp)
            params.rightMargin = dpToPx(rightDp)
            params.bottomMargin = dpToPx(bottomDp)
            // Reassigning the params is what makes the view request a new layout with the changed
            // margins.
            view.layoutParams = params
        }
    }

    /**
     * 应用统一内边距
     */
    @Suppress("unused")
    fun applyUniformPadding(view: View, paddingDp: Float) {
        val paddingPx = dpToPx(paddingDp)
        view.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    /**
     * 应用内边距（dp值）
     */
    @Suppress("unused")
    fun applyPaddings(view: View, left: Float, top: Float, right: Float, bottom: Float) {
        // Each side is rounded on its own: at density 2.88, 1.5dp gives 4px (4.32 + 0.5,
        // truncated).
        view.setPadding(dpToPx(left), dpToPx(top), dpToPx(right), dpToPx(bottom))
    }

    /**
     * 应用文本大小
     */
    @Suppress("unused")
    fun applyTextSize(textView: TextView, sizeSp: Float) {
        // The size is rounded to whole pixels and passed as px, so the TextView does not scale it
        // again by scaledDensity. For example, 14sp at 2.88 becomes 40px (40.32 + 0.5, truncated).
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(sizeSp).toFloat())
    }
}
