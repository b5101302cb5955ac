/*
 * Holds one process-wide set of target densities that stretch a 375dp-wide design across the
 * screen's real pixel width, and converts between design units and pixels with them. initialize
 * computes the targets once and saves the original values. applyDisplayMetrics writes the targets
 * into a context's DisplayMetrics, and restoreDisplayMetrics writes the saved values back. Until
 * initialize runs the targets are 0, so conversions to px return 0 and conversions from px divide
 * by zero.
 */
package com.sx.aikeyboard.view.adaptation

import android.content.Context

/**
 * View屏幕适配器
 * 
 * 用于适配软键盘View的内部元素
 */
class ViewScreenAdapter {
    
    // 目标密度
    private var targetDensity: Float = 0f
        
    // 目标缩放密度
    private var targetScaledDensity: Float = 0f
        
    // 原始密度信息
    private var originalDensity: Float = 0f
    private var originalScaledDensity: Float = 0f
    private var originalDensityDpi: Int = 0
    
    // 初始化标志
    private var isInitialized = false
    
    companion object {
        // 单例实例
        @Volatile
        private var instance: ViewScreenAdapter? = null
        
        // 设计稿基准宽度 (dp)
        private const val DESIGN_WIDTH_DP = 375f

        // 设计稿基准高度 (dp)
        private const val DESIGN_HEIGHT_DP = 812f

        /**
         * 获取单例实例
         */
        fun getInstance(): ViewScreenAdapter {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock keeps two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: ViewScreenAdapter().also { instance = it }
            }
        }
    }

    /**
     * 初始化适配器
     */
    fun initialize(context: Context) {
        // Runs once per instance, so later width changes such as rotation do not recompute the
        // targets.
        if (isInitialized) return

        val metrics = context.resources.displayMetrics

        // 保存原始系统密度信息
        originalDensity = metrics.density
        originalScaledDensity = metrics.scaledDensity
        originalDensityDpi = metrics.densityDpi

        // 计算目标像素密度 (基于宽度适配)
        val screenWidthPx = metrics.widthPixels
        // 目标宽度固定为375dp，所以目标密度为 屏幕宽度px / 375dp
        targetDensity = screenWidthPx / DESIGN_WIDTH_DP
        // For a 1080px-wide screen the density is 1080 / 375 = 2.88, and densityDpi is 2.88 * 160
        // = 460 after truncation. Because the scaled density is set equal to it, the user's font
        // scale is not applied to sp.
        targetScaledDensity = targetDensity
        targetDensityDpi = (targetDensity * 160).toInt()

        isInitialized = true
    }
    
    /**
     * 将设计稿中的dp值转换为指定密度下的px值
     */
    fun dpToPx(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input: 10dp at
        // 2.88 is 28.8 + 0.5 = 29.3, which gives 29.
        return (dp * targetDensity + 0.5f).toInt()
    }

    /**
     * 将dp值换算为sp值
     */
    fun dpToSp(dp: Float): Float {
        return dp * targetDensity / targetScaledDensity
    }
    
    /**
     * 将设计稿中的sp值转换为指定密度下的px值
     */
    fun spToPx(sp: Float): Int {
        return (sp * targetScaledDensity + 0.5f).toInt()
    }
    
    /**
     * 将px值转换为设计稿dp值
     */
    fun pxToDp(px: Float): Float {
        return px / targetDensity
    }
    
    /**
     * 将px值转换为设计稿sp值
     */
    fun pxToSp(px: Float): Float {
        return px / targetScaledDensity
    }
    
    /**
     * 获取目标像素密度
     */
    fun getTargetDensity(): Float = targetDensity
    
    /**
     * 获取目标缩放密度
     */
    fun getTargetScaledDensity(): Float = targetScaledDensity
    
    /**
     * 获取设计稿基准宽度
     */
    fun getDesignWidthDp(): Float = DESIGN_WIDTH_DP
    
    /**
     * 获取设计稿基准高度
     */
    fun getDesignHeightDp(): Float = DESIGN_HEIGHT_DP

    // 目标屏幕密度DPI
    private var targetDensityDpi: Int = 0

    /**
     * 应用到Context的DisplayMetrics
     */
    fun applyDisplayMetrics(context: Context) {
        // Initializing first matters because it reads the metrics before they are overwritten
        // below, so the saved originals are the system values.
        if (!isInitialized) {
            initialize(context)
        }

        // 获取当前的DisplayMetrics并修改它
        val metrics = context.resources.displayMetrics
        metrics.density = targetDensity
        metrics.scaledDensity = targetScaledDensity
        metrics.densityDpi = targetDensityDpi
    }
    
    /**
     * 恢复原始显示指标
     */
    fun restoreDisplayMetrics(context: Context) {
        if (!isInitialized) return
        
        val metrics = context.resources.displayMetrics
        metrics.density = originalDensity
        metrics.scaledDensity = originalScaledDensity
        metrics.densityDpi = originalDensityDpi
    }
}
