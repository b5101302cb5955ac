/*
 * A CardView that clips all of its drawing, background and children included, to a rounded
 * rectangle whose four corner radii can differ. Radii come from XML, where cornerRadius is the
 * default for any corner not given, or from the setters. Every change goes through updateClipPath,
 * which caps each radius at half the shorter side and rebuilds the path. The path can only be
 * built once the view has a size, so onSizeChanged rebuilds it and draw applies it before CardView
 * draws.
 */
package com.sx.android.framework.base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.cardview.widget.CardView

import com.sx.android.framework.common.R as R_2

import kotlin.math.min

/**
 * 圆角 CardView
 * 继承自 androidx.cardview.widget.CardView，添加圆角功能
 */
class CornerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    
    // 四个角的圆角半径
    private var tl: Float = 0F
    private var tr: Float = 0F
    private var br: Float = 0F
    private var bl: Float = 0F
    
    // 用于绘制圆角的 Path
    private val clipPath = Path()
    private val rectF = RectF()
    
    init {
        attrs?.let {
            // defStyleAttr is passed through, so a theme style can supply the radii. No default
            // style resource is used.
            val typedArray = context.obtainStyledAttributes(
                it,
                R_2.styleable.CornerCardView,
                defStyleAttr,
                0
            )
            try {
                // 读取各个角的圆角半径
                val defaultRadius = typedArray.getDimension(
                    R_2.styleable.CornerCardView_cornerRadius, 0f
                )
                tl = typedArray.getDimension(
                    R_2.styleable.CornerCardView_cornerRadiusTopLeft,
                    defaultRadius
                )
                tr = typedArray.getDimension(
                    R_2.styleable.CornerCardView_cornerRadiusTopRight,
                    defaultRadius
                )
                br = typedArray.getDimension(
                    R_2.styleable.CornerCardView_cornerRadiusBottomRight,
                    defaultRadius
                )
                bl = typedArray.getDimension(
                    R_2.styleable.CornerCardView_cornerRadiusBottomLeft,
                    defaultRadius
                )
            } finally {
                typedArray.recycle()
            }

            // At inflation the width and height are still 0, so this only sets CardView's own
            // radius to 0. The path is built later from onSizeChanged.
            updateClipPath()
        }
    }
    
    
    fun updateClipPath() {
        val width = width
        val height = height
        
        if (width > 0 && height > 0) {
            // 确保圆角不超过宽度/高度的一半
            val maxRadius = min(width, height) / 2f
            tl = tl.coerceAtMost(maxRadius)
            tr = tr.coerceAtMost(maxRadius)
            br = br.coerceAtMost(maxRadius)
            bl = bl.coerceAtMost(maxRadius)
            
            rectF.set(0f, 0f, width.toFloat(), height.toFloat())
            clipPath.reset()
            // Each corner takes two equal x and y entries, ordered clockwise from top-left.
            clipPath.addRoundRect(
                rectF,
                floatArrayOf(
                    tl, tl, // 左上角
                    tr, tr, // 右上角
                    br, br, // 右下角
                    bl, bl  // 左下角
                ),
                Path.Direction.CW
            )
        }
        // CardView's uniform radius is forced to 0, so only the clip path rounds the corners.
        // Calling super skips the override below.
        super.setRadius(0F)
        invalidate()
    }
    
    /**
     * 设置各个角的圆角半径（单位：像素）
     * @param topLeft 左上角圆角半径
     * @param topRight 右上角圆角半径
     * @param bottomRight 右下角圆角半径
     * @param bottomLeft 左下角圆角半径
     */
    fun setCornerRadii(
        topLeft: Float? = null,
        topRight: Float? = null,
        bottomRight: Float? = null,
        bottomLeft: Float? = null
    ) {
        // Only non-null arguments replace a corner, so setCornerRadii(topRight = 8f) keeps the
        // other three.
        topLeft?.let { tl = it }
        topRight?.let { tr = it }
        bottomRight?.let { br = it }
        bottomLeft?.let { bl = it }
        updateClipPath()
    }
    
    /**
     * 设置四个角的圆角半径（单位：像素）
     */
    fun setCornerRadiusAll(radius: Float) {
        tl = radius
        tr = radius
        br = radius
        bl = radius
        updateClipPath()
    }
    
    /**
     * 设置左上角圆角半径（单位：像素）
     */
    fun setTopLeftRadius(radius: Float) {
        tl = radius
        updateClipPath()
    }
    
    /**
     * 设置右上角圆角半径（单位：像素）
     */
    fun setTopRightRadius(radius: Float) {
        tr = radius
        updateClipPath()
    }
    
    /**
     * 设置右下角圆角半径（单位：像素）
     */
    fun setBottomRightRadius(radius: Float) {
        br = radius
        updateClipPath()
    }
    
    /**
     * 设置左下角圆角半径（单位：像素）
     */
    fun setBottomLeftRadius(radius: Float) {
        bl = radius
        updateClipPath()
    }

    /**
     * super stores the radius, then setCornerRadiusAll copies it to every corner. Its
     * updateClipPath then resets CardView's own radius to 0.
     */
    override fun setRadius(radius: Float) {
        super.setRadius(radius)
        setCornerRadiusAll(radius)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClipPath()
    }
    
    override fun draw(canvas: Canvas) {
        // Saving before the clip and restoring after keeps the clip from affecting later drawing
        // on this canvas. An empty path, meaning no size yet, draws unclipped.
        val saveCount = canvas.save()
        // 应用圆角裁剪路径，确保所有内容（包括背景、子视图等）都被裁剪
        if (!clipPath.isEmpty) {
            canvas.clipPath(clipPath)
        }
        // 在裁剪区域内执行父类的绘制逻辑
        super.draw(canvas)
        canvas.restoreToCount(saveCount)
    }
}
