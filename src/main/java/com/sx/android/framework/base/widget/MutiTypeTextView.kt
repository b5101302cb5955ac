/*
 * Gives a text view per-state background and text colors (disabled, pressed, selected, default)
 * with rounded corners, taken from XML attributes or from setters. Each color field is nullable,
 * and null means that state was not set. updateBackground and updateTextColor fill unset states
 * through fallback chains. updateBackground builds one rounded GradientDrawable per state inside a
 * StateListDrawable, and updateTextColor builds a ColorStateList. Every setter changes one field
 * and then rebuilds the whole drawable or color list, reusing the shared cornerRadii array. The
 * font comes from android:fontFamily first and from the custom fontFamily attribute only when that
 * is absent.
 */
package com.sx.android.framework.base.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.sx.android.framework.common.R as R_2

/**
 * <declare-styleable name="MutiTypeTextView">
 *         <attr name="backgroundColor" format="color" /> <!-- 背景默认色 -->
 *         <attr name="selectedBackgroundColor" format="color" /> <!-- 背景选中色 -->
 *         <attr name="pressedBackgroundColor" format="color" /> <!-- 背景按下色 -->
 *         <attr name="disableBackgroundColor" format="color" /> <!-- 背景禁用色 -->
 *
 *         <attr name="textColor" format="color" /> <!-- 文字默认色 -->
 *         <attr name="selectedTextColor" format="color" /> <!-- 文字选中色 -->
 *         <attr name="pressedTextColor" format="color" /> <!-- 文字按下色 -->
 *         <attr name="disableTextColor" format="color" /> <!-- 文字禁用色 -->
 *
 *         <attr name="cornerRadius" format="dimension" /> <!-- 默认边角 -->
 *         <attr name="cornerRadiusTopLeft" format="dimension" /> <!-- 边角左上角 -->
 *         <attr name="cornerRadiusTopRight" format="dimension" /> <!-- 边角右上角 -->
 *         <attr name="cornerRadiusBottomRight" format="dimension" /> <!-- 边角右下角 -->
 *         <attr name="cornerRadiusBottomLeft" format="dimension" /> <!-- 边角左下角 -->
 *
 *         <attr name="fontFamily" /> <!-- 字体族 -->
 *     </declare-styleable>
 */
class MutiTypeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 圆角半径（每个角两个值）
    private var cornerRadii = FloatArray(8) { 0f }

    // 预定义颜色
    private var normalBgColor: Int? = null
    /**
     * A null color field means the attribute or setter was never used for that state; the update
     * methods then substitute another state's color instead of treating it as a color.
     */
    private var selectedBgColor: Int? = null
    private var pressedBgColor: Int? = null
    private var disabledBgColor: Int? = null

    private var normalTextColorInternal: Int? = null
    private var selectedTextColorInternal: Int? = null
    private var pressedTextColorInternal: Int? = null
    private var disabledTextColorInternal: Int? = null

    /**
     * Runs only when inflated with attributes; a view built in code keeps every color null and
     * gets no custom background or text colors until a setter is called.
     */
    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R_2.styleable.MutiTypeTextView)

            try {
                // **检查是否有相关属性**
                val shouldHandleBackground = typedArray.hasValue(R_2.styleable.MutiTypeTextView_backgroundColor) ||
                        typedArray.hasValue(R_2.styleable.MutiTypeTextView_selectedBackgroundColor) ||
                        typedArray.hasValue(R_2.styleable.MutiTypeTextView_pressedBackgroundColor) ||
                        typedArray.hasValue(R_2.styleable.MutiTypeTextView_disableBackgroundColor)

                // **背景处理**
                normalBgColor = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_backgroundColor)) {
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_backgroundColor, 0)
                } else {
                    null
                }
                selectedBgColor = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_selectedBackgroundColor)) {
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_selectedBackgroundColor, normalBgColor ?: 0)
                } else {
                    null
                }
                pressedBgColor = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_pressedBackgroundColor)) {
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_pressedBackgroundColor, normalBgColor ?: 0)
                } else {
                    null
                }
                disabledBgColor = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_disableBackgroundColor)) {
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_disableBackgroundColor, normalBgColor ?: 0)
                } else {
                    null
                }

                // **文字处理**
                normalTextColorInternal = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_textColor)) {
                    // currentTextColor is the color the base TextView already resolved from its
                    // own attributes during the super constructor.
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_textColor, currentTextColor)
                } else {
                    null
                }
                selectedTextColorInternal = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_selectedTextColor)) {
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_selectedTextColor, normalTextColorInternal ?: currentTextColor)
                } else {
                    null
                }
                pressedTextColorInternal = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_pressedTextColor)) {
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_pressedTextColor, selectedTextColorInternal ?: normalTextColorInternal ?: currentTextColor)
                } else {
                    null
                }
                disabledTextColorInternal = if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_disableTextColor)) {
                    typedArray.getColor(R_2.styleable.MutiTypeTextView_disableTextColor, normalTextColorInternal ?: currentTextColor)
                } else {
                    null
                }

                // **边角处理**
                val radius = typedArray.getDimension(R_2.styleable.MutiTypeTextView_cornerRadius, 0f)
                // Each corner falls back to cornerRadius, then to 0. For example, cornerRadius=8dp
                // with cornerRadiusTopLeft=0dp gives 0 at top-left and 8dp (as pixels) at the
                // other three corners.
                val radiusTopLeft = typedArray.getDimension(R_2.styleable.MutiTypeTextView_cornerRadiusTopLeft, radius)
                val radiusTopRight = typedArray.getDimension(R_2.styleable.MutiTypeTextView_cornerRadiusTopRight, radius)
                val radiusBottomRight = typedArray.getDimension(R_2.styleable.MutiTypeTextView_cornerRadiusBottomRight, radius)
                val radiusBottomLeft = typedArray.getDimension(R_2.styleable.MutiTypeTextView_cornerRadiusBottomLeft, radius)
                // GradientDrawable expects eight values, an x and y radius per corner in the order
                // top-left, top-right, bottom-right, bottom-left; repeating each value gives
                // circular corners.
                cornerRadii = floatArrayOf(
                    radiusTopLeft, radiusTopLeft,
                    radiusTopRight, radiusTopRight,
                    radiusBottomRight, radiusBottomRight,
                    radiusBottomLeft, radiusBottomLeft
                )

                // **仅当需要时更新背景**
                if (shouldHandleBackground) {
                    // Radius attributes alone do not replace the background; at least one
                    // background color attribute must be present.
                    updateBackground()
                }

                // 应用颜色
                if (normalTextColorInternal != null || selectedTextColorInternal != null ||
                    pressedTextColorInternal != null || disabledTextColorInternal != null) {
                    updateTextColor()
                }

                // 字体处理
                applyFontFamily(it, typedArray)
            } finally {
                typedArray.recycle()
            }
        }
    }

    /**
     * 应用字体族
     */
    fun applyFontFamily(attrs: AttributeSet, typedArray: TypedArray) {
        // 从 AttributeSet 中获取 android:fontFamily 属性
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.fontFamily)
        ).apply {
            // android:fontFamily is read through a second typed array; a font resource reference
            // wins over a plain family name, and getResourceId yields 0 when the value is not a
            // reference.
            try {
                val fontResId = getResourceId(0, 0)
                val fontFamilyName = getString(0)

                // 如果 android:fontFamily 指定了 font 目录下的资源
                if (fontResId != 0) {
                    ResourcesCompat.getFont(context, fontResId)?.let { typeface ->
                        setTypeface(typeface)
                    }
                    // Returns even when getFont yields null, so the custom fontFamily attribute is
                    // not tried once android:fontFamily names a resource; the finally block still
                    // recycles.
                    return
                }

                // 如果 android:fontFamily 指定了普通字体名称
                if (!fontFamilyName.isNullOrEmpty()) {
                    setTypeface(Typeface.create(fontFamilyName, Typeface.NORMAL))
                    return
                }
            } finally {
                recycle()
            }
        }

        // 如果 android:fontFamily 未指定，再处理自定义属性 app:fontFamily
        if (typedArray.hasValue(R_2.styleable.MutiTypeTextView_fontFamily)) {
            val fontResId = typedArray.getResourceId(R_2.styleable.MutiTypeTextView_fontFamily, 0)
            if (fontResId != 0) {
                ResourcesCompat.getFont(context, fontResId)?.let { typeface ->
                    setTypeface(typeface)
                }
                return
            }
            val fontFamilyName = typedArray.getString(R_2.styleable.MutiTypeTextView_fontFamily)
            if (!fontFamilyName.isNullOrEmpty()) {
                setTypeface(Typeface.create(fontFamilyName, Typeface.NORMAL))
            }
        }
    }

    /**
     * 创建带圆角的背景
     */
    fun createRoundedDrawable(color: Int, cornerRadii: FloatArray): GradientDrawable {
        // A fresh drawable is built for every state on each call, so the states never share one
        // drawable instance.
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setCornerRadii(cornerRadii)
            setColor(color)
        }
    }

    /**
     * Fallback chains: pressed uses pressed, then selected, then normal; selected and disabled use
     * their own color, then normal. For example, normal=white and selected=blue with pressed unset
     * makes a pressed view blue. If every color is null, no state is added and the view gets an
     * empty StateListDrawable.
     */
    fun updateBackground() {
        // 各状态背景
        val defaultDrawable = normalBgColor?.let { createRoundedDrawable(it, cornerRadii) }
        val pressedDrawable = pressedBgColor?.let { createRoundedDrawable(it, cornerRadii) }
            ?: selectedBgColor?.let { createRoundedDrawable(it, cornerRadii) }
            ?: normalBgColor?.let { createRoundedDrawable(it, cornerRadii) }  // 兜底
        val selectedDrawable = selectedBgColor?.let { createRoundedDrawable(it, cornerRadii) }
            ?: normalBgColor?.let { createRoundedDrawable(it, cornerRadii) } // 兜底
        val disabledDrawable = disabledBgColor?.let { createRoundedDrawable(it, cornerRadii) }
            ?: normalBgColor?.let { createRoundedDrawable(it, cornerRadii) } // 禁用兜底

        // 构建StateListDrawable
        val stateListDrawable = StateListDrawable().apply {
            // 禁用优先匹配
            disabledDrawable?.let { addState(intArrayOf(-android.R.attr.state_enabled), it) }
            // 选中+按下：使用按下颜色
            pressedDrawable?.let { addState(intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed), it) }
            // 按下
            pressedDrawable?.let { addState(intArrayOf(android.R.attr.state_pressed), it) }
            // 选中
            selectedDrawable?.let { addState(intArrayOf(android.R.attr.state_selected), it) }

            // 默认状态
            (defaultDrawable ?: selectedDrawable ?: pressedDrawable ?: disabledDrawable)?.let {
                // An empty state spec matches every state, so this entry covers anything the
                // earlier entries did not.
                addState(intArrayOf(), it)
            }
        }
        // Replaces any existing background, including one set by android:background.
        background = stateListDrawable
    }

    /**
     * The base color is normal, else currentTextColor at call time; pressed falls back to
     * selected, then base; disabled falls back to base. For example, normal=black and selected=red
     * with the rest unset gives pressed red and disabled black.
     */
    fun updateTextColor() {
        // **动态适配未设置颜色的状态**
        val baseColor = normalTextColorInternal ?: currentTextColor
        val selectedColor = selectedTextColorInternal ?: baseColor
        val pressedColor = pressedTextColorInternal ?: selectedColor
        val disabledColor = disabledTextColorInternal ?: baseColor

        // 动态构建颜色状态列表
        setTextColor(
            ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_enabled),      // 禁用状态
                    intArrayOf(android.R.attr.state_selected, android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_pressed),       // 按下状态
                    intArrayOf(android.R.attr.state_selected),      // 选中状态
                    intArrayOf()                                   // 默认状态
                ),
                intArrayOf(
                    disabledColor,
                    pressedColor,
                    pressedColor,
                    selectedColor,
                    baseColor
                )
            )
        )
    }

    /**
     * 设置圆角半径，依次为左上、右上、右下、左下
     */
    fun setCornerRadii(
        topLeft: Float? = null,
        topRight: Float? = null,
        bottomRight: Float? = null,
        bottomLeft: Float? = null
    ) {
        // **如果某个角没有传值，则保留该角原有的值**
        val resolvedTopLeft = topLeft ?: cornerRadii[0]
        val resolvedTopRight = topRight ?: cornerRadii[2]
        val resolvedBottomRight = bottomRight ?: cornerRadii[4]
        val resolvedBottomLeft = bottomLeft ?: cornerRadii[6]

        // **更新圆角数据**
        cornerRadii = floatArrayOf(
            resolvedTopLeft, resolvedTopLeft,  // Top-left
            resolvedTopRight, resolvedTopRight, // Top-right
            resolvedBottomRight, resolvedBottomRight, // Bottom-right
            resolvedBottomLeft, resolvedBottomLeft  // Bottom-left
        )

        // 更新背景
        updateBackground()
    }

    /**
     * 设置禁用状态背景色
     */
    fun setBackgroundColorDisabled(@ColorInt color: Int) {
        // Each background setter stores one color and rebuilds all states, so a state whose own
        // color is unset also picks up a new fallback color.
        disabledBgColor = color
        updateBackground() // 更新背景
    }

    /**
     * 设置默认状态背景色
     */
    fun setBackgroundColorNormal(@ColorInt color: Int) {
        normalBgColor = color
        updateBackground() // 更新背景
    }

    /**
     * 设置按下状态背景色
     */
    fun setBackgroundColorPressed(@ColorInt color: Int) {
        pressedBgColor = color
        updateBackground() // 更新背景
    }

    /**
     * 设置选中状态背景色
     */
    fun setBackgroundColorSelected(@ColorInt color: Int) {
        selectedBgColor = color
        updateBackground() // 更新背景
    }

    /**
     * 设置统一的圆角半径
     */
    fun setCornerRadiusAll(radius: Float) {
        // All eight entries are equal, which makes every corner circular with the same radius.
        cornerRadii = floatArrayOf(
            radius, radius, radius, radius, radius, radius, radius, radius
        )
        updateBackground()
    }

    /**
     * 设置字体文件族
     */
    fun setFontFamilyName(fontFamilyName: String) {
        // An empty name leaves the current typeface unchanged.
        if (fontFamilyName.isNotEmpty()) {
            setTypeface(Typeface.create(fontFamilyName, Typeface.NORMAL))
        }
    }

    /**
     * 设置字体资源
     */
    fun setFontFamilyResource(@FontRes fontResId: Int) {
        // If getFont returns null, the current typeface is kept.
        ResourcesCompat.getFont(context, fontResId)?.let {
            setTypeface(it)
        }
    }

    /**
     * 设置禁用状态文字颜色
     */
    fun setTextColorDisabled(@ColorInt color: Int) {
        // Each text setter stores one color and rebuilds the whole ColorStateList, so the
        // fallbacks for unset states are worked out again.
        disabledTextColorInternal = color
        updateTextColor() // 更新文字颜色
    }

    /**
     * 设置正常文字颜色
     */
    fun setTextColorNormal(@ColorInt color: Int) {
        normalTextColorInternal = color
        updateTextColor() // 更新文字颜色
    }

    /**
     * 设置按下状态文字颜色
     */
    fun setTextColorPressed(@ColorInt color: Int) {
        pressedTextColorInternal = color
        updateTextColor() // 更新文字颜色
    }

    /**
     * 设置选中状态文字颜色
     */
    fun setTextColorSelected(@ColorInt color: Int) {
        selectedTextColorInternal = color
        updateTextColor() // 更新文字颜色
    }
}
