/*
 * Draws a horizontal row of text tabs on its own canvas, with a white rounded background and a
 * drawable indicator that shrinks away on the old tab and grows back on the new one while sliding
 * between them. setItems stores the strings and creates TextViews that hold each tab's text and
 * selection state. onMeasure sums the text widths into contentWidth and sets scrollable, and
 * onLayout turns that into itemRects in content coordinates. A touch maps to an index through
 * itemRects; selectItem then moves the indicator rects, scrolls the tab into view with a Scroller
 * driven by computeScroll, and notifies the listener. Taps, indicator placement and scrolling have
 * no effect until a layout pass has filled itemRects.
 */
package com.sx.aikeyboard.ai.feature.tools.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.Scroller
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.ktx.dp2px
import com.sx.aikeyboard.view.adaptation.ViewScreenAdapter
import com.sx.ime.AppResources
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ToolsDropletNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private fun adaptDp(dp: Float): Float =
        ViewScreenAdapter.getInstance().dpToPx(dp).toFloat()  // 自定义单位转换：布局适配dp转换适配dp
    private fun adaptSp(sp: Float): Float =
        ViewScreenAdapter.getInstance().spToPx(sp).toFloat()  // 自定义单位转换：布局适配dp转换适配sp

    /**
     * Total width of all tabs, gaps and start padding as computed in onMeasure; onLayout compares
     * it with the real width to choose between equal-width and measured-width tabs.
     */
    private var contentWidth = 0
    /**
     * True when contentWidth exceeds the measured width; scrollToSelected does nothing otherwise.
     */
    private var scrollable = false
    /**
     * Horizontal scroll position in content pixels, kept equal to scrollX by computeScroll; touch
     * x values are shifted by it before hit-testing against itemRects.
     */
    private var scrollOffset = 0f

    private val cornerRadius = adaptDp(8f)
    private val horizontalPadding = adaptDp(12f)
    private val verticalPadding = adaptDp(8f)
    private val startPadding = adaptDp(8f)
    private val topPadding = adaptDp(8f)
    /**
     * Null means no spacing came from XML or a setter; besides selecting defaultItemSpacing, null
     * lets onLayout stretch the tabs to equal widths when they fit.
     */
    private var customItemSpacing: Float? = null
    private val defaultItemSpacing = adaptDp(8f)
    private val unselectedTextSize = adaptSp(13f)
    private val selectedTextSize = adaptSp(14f)
    private val unselectedTextColor = Color.parseColor("#B2AFAE")
    private val selectedTextColor = Color.parseColor("#1C1C1E")
    private val noSelection = -1

    private var items = mutableListOf<String>()
    /**
     * Stays -1 until a valid index is selected, so it remains -1 for an empty list.
     */
    var selectedIndex = noSelection
        private set
    
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    
    /**
     * ContextCompat.getDrawable returns a nullable value; when it is null, onDraw skips the
     * indicator.
     */
    private val indicatorDrawable = ContextCompat.getDrawable(context, AppResources.drawable.ic_ai_tools_navigation_selected)
    
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = unselectedTextColor
        textSize = unselectedTextSize
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textAlign = Paint.Align.CENTER
    }

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = selectedTextColor
        textSize = selectedTextSize
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Rect of the settled selection; animateIndicator starts from it when there is no valid
     * previous index.
     */
    private var selectedRect = RectF()
    private var scrollView: HorizontalScrollView? = null
    
    
    /**
     * While animating, indicatorRect is interpolated from startRect to targetRect; all three share
     * the content coordinates of itemRects.
     */
    private var targetRect = RectF()
    private var indicatorRect = RectF()
    private var startRect = RectF()
    /**
     * Runs from 0 to 1 during the indicator animation and is 1 when settled; onDraw draws no
     * indicator at 0.
     */
    private var animationProgress = 0f
    private var animator: ValueAnimator? = null
    /**
     * These hold each tab's text and selected state; the view paints that text itself in onDraw.
     */
    private val labels = mutableListOf<TextView>()
    /**
     * One rect per label in the same order, rebuilt on every onLayout and empty until the first
     * layout.
     */
    private var itemRects = mutableListOf<RectF>()
    private val scroller = Scroller(context)
    private var itemSelectedListener: ((Int, String) -> Unit)? = null

    init {
        addPressVibrate()
        setWillNotDraw(false)
        setBackgroundColor(Color.TRANSPARENT)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, AppResources.styleable.ToolsDropletNavigationView)
            // The NaN default separates an absent attribute from any real dimension, including 0.
            val spacing = array.getDimension(AppResources.styleable.ToolsDropletNavigationView_itemSpacing, Float.NaN)
            if (!spacing.isNaN()) customItemSpacing = spacing
            array.recycle()
        }
    }

    /**
     * Replaces the tabs and selects index 0 without animation; with an empty list nothing is
     * selected. itemRects is cleared here, so the next onLayout places the indicator rather than
     * selectItem.
     */
    fun setItems(newItems: List<String>) {
        items.clear()
        items.addAll(newItems)
        removeAllViews()
        labels.clear()
        itemRects.clear()
        newItems.forEach { text ->
            val label = TextView(context).apply {
                this.text = text
                // The TextView textSize setter takes sp, so the pixel size is divided by
                // scaledDensity; for example, 39 px at scaledDensity 3 gives 13 sp.
                textSize = unselectedTextSize / resources.displayMetrics.scaledDensity
                setTextColor(unselectedTextColor)
                gravity = Gravity.CENTER
                isClickable = true
                isFocusable = true
                setPadding(horizontalPadding.toInt(), verticalPadding.toInt(), horizontalPadding.toInt(), verticalPadding.toInt())
            }
            labels.add(label)
        }
        selectItem(0, false)
        requestLayout()
    }

    fun setItemSpacingDp(dp: Float) {
        customItemSpacing = adaptDp(dp)
        requestLayout()
        invalidate()
    }

    fun setItemSpacingPx(px: Float) {
        customItemSpacing = px
        requestLayout()
        invalidate()
    }

    fun setOnItemSelectedListener(listener: (Int, String) -> Unit) {
        itemSelectedListener = listener
    }

    /**
     * Out-of-range and already-selected indices return early, so the listener fires only on a real
     * change. Without animation the rects jump straight to the tab, and only if layout has already
     * produced itemRects.
     */
    fun selectItem(index: Int, animate: Boolean = true) {
        if (index < 0 || index >= items.size || selectedIndex == index) return

        val previousIndex = selectedIndex
        selectedIndex = index

        if (animate) {
            animateIndicator(previousIndex)
        } else {
            if (selectedIndex < itemRects.size) {
                indicatorRect.set(itemRects[selectedIndex])
                selectedRect.set(itemRects[selectedIndex])
                targetRect.set(itemRects[selectedIndex])
            }
            animationProgress = 1f
            invalidate()
        }

        labels.forEachIndexed { i, label ->
            label.isSelected = i == selectedIndex
            label.setTextColor(if (i == selectedIndex) selectedTextColor else unselectedTextColor)
            label.textSize = (if (i == selectedIndex) selectedTextSize else unselectedTextSize) / resources.displayMetrics.scaledDensity
        }

        scrollToSelected()
        // The listener runs after the scroll has started and receives the new index and its text.
        itemSelectedListener?.invoke(selectedIndex, items[selectedIndex])
    }

    /**
     * Scrolls only far enough to show the whole tab, keeping startPadding as a margin. For
     * example, with width 300, offset 0 and tab right edge 420, the target is 420 − 300 + 8 = 128.
     * A fully visible tab keeps the current offset, and moves of 1 px or less are skipped.
     */
    private fun scrollToSelected() {
        if (!scrollable || selectedIndex < 0 || selectedIndex >= itemRects.size) return
        val rect = itemRects[selectedIndex]
        val viewWidth = width.toFloat()
        val leftEdge = scrollOffset
        val scrollTarget = when {
            rect.left < leftEdge -> rect.left - startPadding
            rect.right > leftEdge + viewWidth -> rect.right - viewWidth + startPadding
            else -> leftEdge
        }
        if (abs(scrollTarget - scrollOffset) > 1f) {
            smoothScrollTo(scrollTarget.toInt())
        }
    }

    override fun computeScroll() {
        super.computeScroll()
        // While the Scroller runs, each frame copies its x into scrollOffset and scrollX and
        // invalidates, which calls computeScroll again until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.currX.toFloat()
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    private fun smoothScrollTo(x: Int) {
        // Scrolls from the current offset over 300 ms; the invalidate starts the computeScroll
        // cycle.
        scroller.startScroll(scrollOffset.toInt(), 0, x - scrollOffset.toInt(), 0, 300)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Adding scrollOffset turns the view x into the content x used by itemRects. A
                // DOWN on a tab selects it at once with animation, while a DOWN elsewhere falls
                // through to default handling.
                val index = indexAt(event.x + scrollOffset, event.y)
                if (index >= 0) {
                    selectItem(index)
                    return true
                }
            }
            // UP is always consumed.
            MotionEvent.ACTION_UP -> return true
        }
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Takes over a DOWN that lands on a tab so the gesture goes to onTouchEvent.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val hit = indexAt(ev.x + scrollOffset, ev.y)
            if (hit >= 0) return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Linear scan that returns the first rect containing the point, or -1.
     */
    private fun indexAt(x: Float, y: Float): Int {
        for (i in itemRects.indices) {
            if (itemRects[i].contains(x, y)) {
                return i
            }
        }
        return -1
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (labels.isEmpty()) return
        val totalWidth = r - l
        val totalHeight = b - t
        // Width left inside startPadding on both sides, shared by all tabs and gaps.
        val available = totalWidth - (startPadding * 2).toInt()

        itemRects.clear()
        var left = startPadding
        val spacing = customItemSpacing ?: defaultItemSpacing
        // For example, totalWidth 360 and startPadding 8 give available 344, so four tabs with
        // spacing 8 are each (344 − 3·8) / 4 = 80 px wide.
        val fitExactly = customItemSpacing == null && contentWidth <= totalWidth
        val widths = mutableListOf<Int>()

        if (!fitExactly) {
            labels.forEach { label ->
                val text = label.text.toString()
                // The width fits the text at the larger of the two paint sizes, so a tab keeps its
                // width when selected.
                val w = maxOf(unselectedPaint.measureText(text), selectedPaint.measureText(text)).toInt() + horizontalPadding.toInt() * 2
                widths += w
            }
            // Measured tabs that fit are centred; for example, available 344 and total 244 shift
            // the first tab right by 50. Tabs that overflow start at startPadding and the row
            // scrolls.
            if (contentWidth <= totalWidth) {
                val total = widths.sum() + spacing.toInt() * (labels.size - 1)
                left += max(0, (available - total) / 2)
            }
        }

        val uniformWidth = if (fitExactly) (available - spacing.toInt() * (labels.size - 1)) / labels.size else 0

        labels.forEachIndexed { i, label ->
            val width = if (fitExactly) uniformWidth else widths[i]
            // All tabs share one height, set by the larger text size plus vertical padding,
            // centred between topPadding margins.
            val height = (max(unselectedTextSize, selectedTextSize) + verticalPadding * 2).toInt()
            val top = topPadding + (totalHeight - height - topPadding * 2) / 2f
            val right = left + width
            itemRects += RectF(left, top, right, top + height)
            // Spacing is added only between tabs, not after the last one.
            left = right + if (i < labels.size - 1) spacing.toInt() else 0
        }

        // Each layout snaps the indicator to the selected tab, and this is also what positions it
        // after setItems.
        if (itemRects.isNotEmpty() && selectedIndex >= 0) {
            selectedRect.set(itemRects[selectedIndex])
            indicatorRect.set(selectedRect)
            targetRect.set(selectedRect)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Per tab, the width is the widest text plus horizontal padding, with spacing between tabs
        // and startPadding at both ends. For example, texts of 40 and 60 px with padding 12,
        // spacing 8 and start 8 give 64 + 8 + 84 + 16 = 172.
        val spacing = customItemSpacing ?: defaultItemSpacing
        var measuredWidth = 0
        var measuredHeight = 0
        labels.forEachIndexed { i, label ->
            val text = label.text.toString()
            val textWidth = maxOf(unselectedPaint.measureText(text), selectedPaint.measureText(text)).toInt()
            val height = (max(unselectedTextSize, selectedTextSize) + verticalPadding * 2).toInt()
            measuredWidth += (textWidth + horizontalPadding * 2).toInt()
            if (i < labels.size - 1) measuredWidth += spacing.toInt()
            measuredHeight = max(measuredHeight, height)
        }
        measuredWidth += (startPadding * 2).toInt()
        measuredHeight += (topPadding * 2).toInt()

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val finalWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> minOf(measuredWidth, widthSize)
            else -> measuredWidth
        }
        val finalHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> minOf(measuredHeight, heightSize)
            else -> measuredHeight
        }

        contentWidth = measuredWidth
        // When the parent allows less than the content width, the row becomes scrollable.
        scrollable = measuredWidth > finalWidth
        setMeasuredDimension(finalWidth, finalHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (itemRects.isEmpty()) return

        canvas.save()
        // computeScroll keeps scrollX equal to scrollOffset, so this translation is zero once they
        // match. The background that starts at scrollOffset then covers the visible window.
        canvas.translate(scrollX - scrollOffset, 0f)

        val backgroundRect = RectF(
            scrollOffset,
            0f,
            scrollOffset + width,
            height.toFloat()
        )

        val radius = cornerRadius.toFloat()
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint)

        if (animationProgress > 0f && indicatorDrawable != null) {
            drawIndicator(canvas)
        }

        labels.forEachIndexed { index, label ->
            val rect = itemRects[index]
            val selected = index == selectedIndex

            val paint = if (selected) selectedPaint else unselectedPaint
            val textSize = if (selected) selectedTextSize else unselectedTextSize
            // The shared paint's size is reset for each tab before its font metrics are read.
            paint.textSize = textSize

            val fontMetrics = paint.fontMetrics
            val x = rect.centerX()
            // Shifting the baseline by half of ascent plus descent centres the text vertically in
            // the rect.
            val y = rect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2

            canvas.drawText(label.text.toString(), x, y, paint)
        }

        canvas.restore()
    }


    private fun animateIndicator(previousIndex: Int) {
        // There is nothing to animate before layout.
        if (itemRects.isEmpty() || selectedIndex >= itemRects.size) return
        // Cancelling runs the old animator's end listener, which snaps to the old target before
        // the new targetRect is set below.
        animator?.cancel()

        targetRect.set(itemRects[selectedIndex])
        // The indicator starts at the previous tab, or at the last settled rect if there was none.
        if (previousIndex >= 0 && previousIndex < itemRects.size) {
            indicatorRect.set(itemRects[previousIndex])
        } else {
            indicatorRect.set(selectedRect)
        }
        startRect.set(indicatorRect)

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            addUpdateListener {
                animationProgress = it.animatedValue as Float
                interpolateIndicator()
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // On end, the selection and the indicator settle on the target and progress
                    // stays at 1.
                    selectedRect.set(targetRect)
                    indicatorRect.set(targetRect)
                    animationProgress = 1f
                }
            })
            start()
        }
    }

    private fun drawIndicator(canvas: Canvas) {
        val rect = indicatorRect
        val drawable = indicatorDrawable ?: return
        val progress = animationProgress

        // The scale falls from 1 to 0 over the first half and rises from 0 to 1 over the second;
        // progress 0.25 and 0.75 both give 0.5. The drawable vanishes at the midpoint and regrows
        // on the new tab.
        val scaleFactor = if (progress < 0.5f) {
            1f - (progress * 2f)
        } else {
            (progress - 0.5f) * 2f
        }

        val drawableWidth = drawable.intrinsicWidth + 50.dp2px()
        val drawableHeight = drawable.intrinsicHeight + 20.dp2px()
        // The drawable's intrinsic size is enlarged by 50 dp and 20 dp, then scaled uniformly to
        // fit the rect on its tighter axis, and the result is centred on the rect.
        val scale = min(rect.width() / drawableWidth.toFloat(), rect.height() / drawableHeight.toFloat()) * scaleFactor

        val scaledWidth = drawableWidth * scale
        val scaledHeight = drawableHeight * scale
        val left = rect.centerX() - scaledWidth / 2
        val top = rect.centerY() - scaledHeight / 2

        drawable.setBounds(left.toInt(), top.toInt(), (left + scaledWidth).toInt(), (top + scaledHeight).toInt())
        drawable.draw(canvas)
    }
    /**
     * Updates the indicator's bounds based on interpolation progress.
     */
    private fun interpolateIndicator() {
        // Each edge moves linearly; for example, start left 10, target left 110 and progress 0.3
        // give 40.
        val progress = animationProgress
        indicatorRect.left = startRect.left + (targetRect.left - startRect.left) * progress
        indicatorRect.top = startRect.top + (targetRect.top - startRect.top) * progress
        indicatorRect.right = startRect.right + (targetRect.right - startRect.right) * progress
        indicatorRect.bottom = startRect.bottom + (targetRect.bottom - startRect.bottom) * progress
    }
    fun getSelectedItem(): String = if (items.isNotEmpty()) items[selectedIndex] else ""
    fun getItemCount(): Int = items.size
    /**
     * The jump is animated because selectItem is called with its default.
     */
    fun jumpToItem(index: Int) { if (index >= 0 && index < items.size) selectItem(index) }
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator so it no longer updates a detached view.
        animator?.cancel()
    }
}
