/*
 * A text view that paints its text with a two-colour linear gradient shader set on its Paint.
 * Colours, direction and an on/off switch come from XML, where each colour may be a resource
 * reference or a literal, or from the setters. updateGradient rebuilds the shader from the
 * measured text width or the text size and then invalidates. It runs on size changes, on text
 * changes, and from the setters once the view has a non-zero size, so values set before layout
 * take effect at the first onSizeChanged.
 */
package com.sx.android.framework.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.sx.android.framework.common.R as R_2

/**
 * 渐变色文本视图
 * 继承自 AppCompatTextView，自动设置线性渐变色
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    
    // 渐变开关（默认开启）
    private var gradientEnabled: Boolean = true
    
    // 渐变起始颜色（默认值：#FF2380）
    private var startColor: Int = Color.parseColor(DEFAULT_START_COLOR)
    
    // 渐变结束颜色（默认值：#FF6513）
    private var endColor: Int = Color.parseColor(DEFAULT_END_COLOR)
    
    // 记录上次的宽高，用于判断是否需要重新创建渐变
    private var lastW: Int = -1
    /**
     * Both fields start at -1, which no real size matches, so the first positive onSizeChanged
     * always builds the shader.
     */
    private var lastH: Int = -1
    
    // 渐变方向（0: 左到右, 1: 右到左, 2: 上到下, 3: 下到上）
    private var gradientDirection: Int = DIRECTION_LEFT_TO_RIGHT
    
    init {
        // 从 XML attrs 中读取属性
        attrs?.let {
            // The constructor's defStyleAttr is not passed on here, so a style given through it
            // does not supply these attributes.
            val typedArray = context.obtainStyledAttributes(
                it,
                R_2.styleable.GradientTextView,
                0,
                0
            )
            try {
                gradientEnabled = typedArray.getBoolean(
                    R_2.styleable.GradientTextView_gradientEnabled,
                    true
                )
                gradientDirection = typedArray.getInt(
                    R_2.styleable.GradientTextView_gradientDirection,
                    DIRECTION_LEFT_TO_RIGHT
                )
                // 兼容两种方式：直接颜色值或颜色资源ID
                val startColorRes = typedArray.getResourceId(
                    R_2.styleable.GradientTextView_gradientStartColor,
                    0
                )
                // getResourceId is non-zero only for a reference such as @color/x, which
                // ContextCompat resolves. A literal such as #FF0000 yields 0 and is read by
                // getColor, which uses the default when the attribute is absent.
                if (startColorRes != 0) {
                    startColor = ContextCompat.getColor(context, startColorRes)
                } else {
                    startColor = typedArray.getColor(
                        R_2.styleable.GradientTextView_gradientStartColor,
                        Color.parseColor(DEFAULT_START_COLOR)
                    )
                }
                val endColorRes = typedArray.getResourceId(
                    R_2.styleable.GradientTextView_gradientEndColor,
                    0
                )
                if (endColorRes != 0) {
                    endColor = ContextCompat.getColor(context, endColorRes)
                } else {
                    endColor = typedArray.getColor(
                        R_2.styleable.GradientTextView_gradientEndColor,
                        Color.parseColor(DEFAULT_END_COLOR)
                    )
                }
            } finally {
                typedArray.recycle()
            }
        }
    }
    
    /**
     * 更新渐变效果
     */
    fun updateGradient() {
        // Clearing the shader lets the text use its normal text colour. The colour fields are kept
        // for when the gradient is enabled again.
        if (!gradientEnabled) {
            // 如果渐变被禁用，清除 shader，使用普通颜色
            paint.shader = null
            invalidate()
            return
        }
        
        // The horizontal span is the width of the whole text measured on one line, not the view
        // width, and CLAMP extends the edge colours past it. For example, 120 px of text in a 300
        // px view reaches endColor at x = 120.
        val textWidth = paint.measureText(text.toString())
        // The vertical directions span 0 to textSize in pixels, about one line. With CLAMP,
        // anything beyond that span takes the edge colour.
        val textHeight = textSize
        
        // Right-to-left swaps the x endpoints. Any unknown direction value falls to else and
        // behaves as left-to-right.
        val shader = when (gradientDirection) {
            DIRECTION_RIGHT_TO_LEFT -> LinearGradient(
                textWidth, 0f,
                0f, 0f,
                intArrayOf(startColor, endColor),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            DIRECTION_TOP_TO_BOTTOM -> LinearGradient(
                0f, 0f,
                0f, textHeight,
                intArrayOf(startColor, endColor),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            DIRECTION_BOTTOM_TO_TOP -> LinearGradient(
                0f, textHeight,
                0f, 0f,
                intArrayOf(startColor, endColor),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
            else -> LinearGradient(
                0f, 0f,
                textWidth, 0f,
                intArrayOf(startColor, endColor),
                floatArrayOf(0f, 1f),
                Shader.TileMode.CLAMP
            )
        }
        
        paint.shader = shader
        invalidate()
    }
    
    /**
     * 获取渐变是否启用
     */
    fun isGradientEnabled(): Boolean {
        return gradientEnabled
    }
    
    /**
     * 设置渐变起始颜色
     * @param color 起始颜色
     */
    fun setGradientStartColor(color: Int) {
        // An equal colour does nothing. Before the view has a size, only the field changes, and
        // onSizeChanged applies it later.
        if (startColor != color) {
            startColor = color
            if (gradientEnabled && width > 0 && height > 0) {
                updateGradient()
            }
        }
    }
    
    /**
     * 设置渐变起始颜色（通过颜色字符串）
     * @param colorString 颜色字符串，如 "#FF2380" 或 "#FFFF2380"
     */
    fun setGradientStartColor(colorString: String) {
        // Color.parseColor throws IllegalArgumentException for an unknown string, leaving the
        // colour unchanged.
        setGradientStartColor(Color.parseColor(colorString))
    }
    
    /**
     * 设置渐变结束颜色
     * @param color 结束颜色
     */
    fun setGradientEndColor(color: Int) {
        if (endColor != color) {
            endColor = color
            if (gradientEnabled && width > 0 && height > 0) {
                updateGradient()
            }
        }
    }
    
    /**
     * 设置渐变结束颜色（通过颜色字符串）
     * @param colorString 颜色字符串，如 "#FF6513" 或 "#FFFF6513"
     */
    fun setGradientEndColor(colorString: String) {
        setGradientEndColor(Color.parseColor(colorString))
    }
    
    /**
     * 设置渐变颜色（同时设置起始和结束颜色）
     * @param startColor 起始颜色
     * @param endColor 结束颜色
     */
    fun setGradientColors(startColor: Int, endColor: Int) {
        // Both colours are stored before a single rebuild, so changing both creates one shader,
        // not two.
        var changed = false
        if (this.startColor != startColor) {
            this.startColor = startColor
            changed = true
        }
        if (this.endColor != endColor) {
            this.endColor = endColor
            changed = true
        }
        if (changed && gradientEnabled && width > 0 && height > 0) {
            updateGradient()
        }
    }
    
    /**
     * 设置渐变颜色（通过颜色字符串）
     * @param startColorString 起始颜色字符串
     * @param endColorString 结束颜色字符串
     */
    fun setGradientColorsFromStrings(startColorString: String, endColorString: String) {
        setGradientColors(
            Color.parseColor(startColorString),
            Color.parseColor(endColorString)
        )
    }
    
    /**
     * 获取渐变起始颜色
     */
    fun getGradientStartColor(): Int {
        return startColor
    }
    
    /**
     * 获取渐变结束颜色
     */
    fun getGradientEndColor(): Int {
        return endColor
    }
    
    /**
     * 设置渐变开关
     * @param enabled true 启用渐变，false 禁用渐变
     */
    fun setGradientEnabled(enabled: Boolean) {
        if (gradientEnabled != enabled) {
            gradientEnabled = enabled
            // This check omits gradientEnabled, unlike the colour setters, because disabling must
            // also clear the shader.
            if (width > 0 && height > 0) {
                updateGradient()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 只在尺寸真正变化时才重新创建渐变（避免在 draw() 中频繁创建）
        if (w > 0 && h > 0 && (w != lastW || h != lastH)) {
            updateGradient()
            lastW = w
            lastH = h
        }
    }
    
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // 文本变化时重新创建渐变（因为渐变宽度基于文本宽度）
        if (width > 0 && height > 0) {
            updateGradient()
        }
    }
    
    companion object {
        // 渐变方向常量
        private const val DIRECTION_LEFT_TO_RIGHT = 0
        private const val DIRECTION_RIGHT_TO_LEFT = 1
        private const val DIRECTION_TOP_TO_BOTTOM = 2
        private const val DIRECTION_BOTTOM_TO_TOP = 3
        
        // 默认渐变颜色
        private const val DEFAULT_START_COLOR = "#FFFF2380"
        private const val DEFAULT_END_COLOR = "#FFFF6513"
    }
}
