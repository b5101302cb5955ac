/*
 * A ViewGroup that lays out and draws its KeyShape items itself, with no child views, placing them
 * left to right with padding and gaps. It paints one white rounded capsule behind all text items
 * and hands the moving selection highlight to SelectionHighlight. setItems resets the state and
 * posts a silent default selection, and touches go through findItemIndex to setSelectedIndex,
 * which animates or resets the highlight and then notifies the listener. itemRects is filled in
 * onLayout and is indexed in step with items by hit testing, selection and drawing. The collapsed
 * property animates collapseProgress, which onDraw uses to slide, shrink and fade everything.
 */
package com.sx.aikeyboard.ai.components.navigation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import com.sx.aikeyboard.ktx.addPressVibrate
import com.sx.aikeyboard.view.adaptation.ViewScreenAdapter
import com.sx.framework.kotlin.multiplatform.trace.log.logDebug

import unnamed.AvatarIconItem
import unnamed.KeyShape
import unnamed.SelectionHighlight
import unnamed.TextChipItem

/**
 * Droplet-style navigation bar that supports mixed content, e.g. a leading
 * avatar followed by text tabs.
 */
class DropletNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ViewGroup(context, attrs, defStyle) {

    private val dpValue get() = ViewScreenAdapter.getInstance()
    /**
     * Sentinel for no selection, shared by selectedIndex, savedIndex and findItemIndex.
     */
    private val noIndex = -1

    private fun Float.dp() = dpValue.dpToPx(this).toFloat()

    private fun Float.sp() = dpValue.spToPx(this)

    private val cornerRadius = 50f.dp()
    private val hPadding = 4f.dp()
    private val vPadding = 3f.dp()
    private val itemGap = 6f.dp()

    /**
     * Parallel to itemRects by index, but itemRects stays empty until onLayout runs, so hit
     * testing finds nothing before the first layout.
     */
    private val items = mutableListOf<KeyShape>()
    var selectedIndex = noIndex
        private set
    private var itemSelectedListener: ((index: Int, item: KeyShape) -> Unit)? = null

    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val renderer = SelectionHighlight()

    private var isCollapsed = false
    /**
     * 1 means fully expanded and 0 fully collapsed; applyProgressTransform reads it on every draw.
     */
    private var collapseProgress = 1f
    private var collapseAnimator: ValueAnimator? = null
    /**
     * Index remembered when collapsing and reapplied without animation when expanding.
     */
    private var savedIndex = noIndex
    private val itemRects = mutableListOf<RectF>()

    init {
        addPressVibrate()
        setWillNotDraw(false)
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setTextItems(labels: List<String>) = setItems(labels.map { TextChipItem(it) })

    /**
     * Sets the flag on every AvatarIconItem and leaves text items untouched.
     */
    fun setAvatarVipStatus(status: Boolean) {
        items.forEach {
            when (it) {
                is AvatarIconItem -> {
                    it.selected = status
                    invalidate()
                }
            }
        }
    }

    /**
     * Clears the selection, any child views and the old rects before the new list is laid out, so
     * stale rects never pair with new items.
     */
    fun setItems(items: List<KeyShape>) {
        this.items.clear()
        this.items.addAll(items)
        selectedIndex = noIndex
        removeAllViews()
        itemRects.clear()

        // 第二项为文本项时默认选中它，否则选中第一项
        val defaultIndex = if (items.size <= 1 || items[1] !is TextChipItem) {
            0
        } else 1

        // For [avatar, "A", "B"] the default is 1, and for ["A"] or [avatar, avatar] it is 0. For
        // an empty list it is also 0, which setSelectedIndex rejects as out of range. The
        // selection runs in a later main-thread message and is skipped if something was selected
        // in between.
        post { restoreInitialSelection(defaultIndex) }
        requestLayout()
    }

    fun setOnItemSelectedListener(callback: (Int, KeyShape) -> Unit) {
        itemSelectedListener = callback
    }

    /**
     * Text callback variant: only text items are reported, with their text.
     */
    fun setOnTextItemSelectedListener(callback: (Int, String) -> Unit) {
        // Replaces any callback set through setOnItemSelectedListener, because only one listener
        // is held. Selections of non-text items are not reported.
        itemSelectedListener = { index, item -> notifyTextItemSelected(callback, index, item) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While collapsed, taps never change the selection.
        if (isCollapsed) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val hitIndex = findItemIndex(event.x, event.y)
                // Selection happens on ACTION_DOWN, not on release. A down outside every item
                // falls through to the default handling.
                if (hitIndex >= 0) {
                    setSelectedIndex(hitIndex)
                    return true
                }
            }

            MotionEvent.ACTION_UP -> return true
        }
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Claims the gesture when the down lands on an item so that it reaches onTouchEvent.
        if (ev.action == MotionEvent.ACTION_DOWN && findItemIndex(ev.x, ev.y) >= 0) return true
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Linear scan in which the first item whose own hitTest accepts the point wins.
     */
    private fun findItemIndex(x: Float, y: Float): Int {
        for (index in itemRects.indices) {
            if (items[index].hitTest(x, y, itemRects[index])) return index
        }
        return noIndex
    }

    /**
     * Out-of-range indices are ignored. Reselecting the current index still runs the highlight and
     * notifies the listener.
     */
    fun setSelectedIndex(index: Int, animate: Boolean = true) {
        if (index !in items.indices) return
        val oldIndex = selectedIndex
        val oldKey = if (oldIndex in items.indices) items[oldIndex] else null

        val isSameIndex = oldIndex == index
        selectedIndex = index
        val newKey = items[index]

        // Animation needs laid-out rects. With no previous selection, the highlight starts from an
        // empty RectF at the origin.
        if (animate && itemRects.isNotEmpty()) {
            val fromRect =
                if (oldIndex in itemRects.indices) itemRects[oldIndex] else RectF()
            val toRect = itemRects[index]
            renderer.animateTo(
                from = oldKey,
                to = newKey,
                fromRect = fromRect,
                toRect = toRect,
                onFrame = { invalidateView() },
                onDone = { ignoreItem(newKey) },
                isSameIndex = isSameIndex,
            )
        } else {
            // Without animation the highlight is reset, and only a text item gets a starting rect,
            // so a selected avatar has no capsule highlight here.
            renderer.reset()
            if (itemRects.isNotEmpty() && selectedIndex in itemRects.indices && newKey is TextChipItem)
                renderer.setInitialRect(itemRects[selectedIndex])
            invalidate()
        }
        logDebug("Pebble setSelectedIndex suppressInitialSelectCallback -> $suppressSelectCallback")
        // Fires for every accepted call, including same-index ones, unless restoreInitialSelection
        // is running.
        if (!suppressSelectCallback) itemSelectedListener?.invoke(selectedIndex, items[selectedIndex])
    }

    private var suppressSelectCallback = false
    /**
     * The flag wraps the call so that the default selection does not notify the listener. Any
     * selection made earlier wins.
     */
    private fun restoreInitialSelection(index: Int) {
        if (selectedIndex != noIndex) return
        suppressSelectCallback = true
        setSelectedIndex(index, animate = false)
        suppressSelectCallback = false
    }

    fun selectItemAnimated(index: Int) {
        if (index in items.indices) setSelectedIndex(index)
    }

    /**
     * Returns a display label for the selected item.
     */
    fun getSelectedItem(): String =
        if (selectedIndex in items.indices) {
            // Returns the text for text chips and the label for other items, or an empty string
            // when nothing is selected.
            when (val item = items[selectedIndex]) {
                is TextChipItem -> item.text
                else -> item.label
            }
        } else
            ""


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn before the first layout.
        if (itemRects.isEmpty()) return

        canvas.save()
        // The collapse transform is applied first so that the capsule, highlight and items slide
        // and scale together.
        applyProgressTransform(canvas)
        // 先画统一的选中背景
        drawSelectionBackground(canvas)

        val oldIndex = selectedIndex
        val oldKey = if (oldIndex in items.indices) items[oldIndex] else null
        // The highlight sits above the shared capsule and below the item contents.
        renderer.drawItem(canvas, oldKey)

        items.forEachIndexed { i, item ->
            val rect = itemRects[i]
            val isSelected = i == selectedIndex
            // Each item fades with the highlight's move progress, while avatars switch to
            // expandProgress whenever it is positive.
            var fog = renderer.moveProgress
            val isAvatar = item is AvatarIconItem
            if (isAvatar) {
                val expand = renderer.expandProgress
                if (expand > 0f) fog = expand
            }
            // The ring is drawn before the avatar so the icon stays on top.
            if (isAvatar && isSelected) renderer.drawAvatarRing(canvas, rect, true)
            item.draw(canvas, rect, isSelected, fog)
        }
        canvas.restore()
    }

    /**
     * The capsule is the bounding box of all text rects grown by the padding. Text rects spanning
     * x from 40 to 200 give a capsule from 40 minus hPadding to 200 plus hPadding, so a non-text
     * item placed between text items also falls inside it.
     */
    private fun drawSelectionBackground(canvas: Canvas) {
        val textRects = mutableListOf<RectF>()
        items.forEachIndexed { i, item ->
            if (item is TextChipItem) {
                textRects.add(itemRects[i])
            }
        }
        if (textRects.isNotEmpty()) {
            val left = textRects.minOf { it.left } - hPadding
            val right = textRects.maxOf { it.right } + hPadding
            val top = textRects.minOf { it.top } - vPadding
            val bottom = textRects.maxOf { it.bottom } + vPadding
            val capsulRect = RectF(left, top, right, bottom)
            canvas.drawRoundRect(capsulRect, cornerRadius, cornerRadius, selectionPaint)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (items.isEmpty()) return
        val h = b - t
        // Items are measured against the width inside the horizontal padding, while onMeasure
        // passes the full spec width.
        val availableW = r - l - (2 * hPadding).toInt()
        itemRects.clear()
        var x = hPadding

        items.forEachIndexed { index, item ->
            val (w, itemH) = item.measure(availableW, h)

            // This simplifies to (h − itemH) / 2, so h = 40 and itemH = 30 give topY = 5,
            // vertically centred.
            val topY = (h - itemH - 2 * vPadding) / 2f + vPadding
            itemRects.add(RectF(x, topY, x + w, topY + itemH))
            x += w
            // The gap goes only between items and is truncated to whole pixels.
            if (index < items.size - 1) x += itemGap.toInt()
        }

        // Re-seeds the highlight from the new rect after every layout, since a selected text item
        // may have moved.
        if (selectedIndex in items.indices && itemRects.isNotEmpty() && items[selectedIndex] is TextChipItem) {
            renderer.setInitialRect(itemRects[selectedIndex])
            invalidate()
        }
    }

    /**
     * The content width is the sum of the item widths, the gaps and both paddings. Items of 60, 50
     * and 50 px with a 6 px gap and a 4 px padding give 60+6+50+6+50+8 = 180.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        var totalWidth = 0
        var maxHeight = 0

        items.forEachIndexed { i, item ->
            val (w, h) = item.measure(widthSize, heightSize)
            totalWidth += w
            if (i < items.size - 1) totalWidth += itemGap.toInt()
            maxHeight = maxOf(maxHeight, h)
        }
        totalWidth += (2 * hPadding).toInt()
        maxHeight += (2 * vPadding).toInt()

        val finalWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            // AT_MOST clamps the content size to the limit, and UNSPECIFIED takes it unchanged.
            MeasureSpec.AT_MOST -> minOf(totalWidth, widthSize)
            else -> totalWidth
        }

        val finalHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> minOf(maxHeight, heightSize)
            else -> maxHeight
        }

        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * Setting the same value does nothing, and any running collapse animation is cancelled first.
     * Expanding reselects savedIndex without animation, which also notifies the listener.
     */
    var collapsed: Boolean
        get() = isCollapsed
        set(value) {
            if (isCollapsed == value) return
            isCollapsed = value
            collapseAnimator?.cancel()
            if (value) {
                savedIndex = selectedIndex
                animateProgress(1f, 0f)
            } else {
                if (savedIndex in items.indices) setSelectedIndex(savedIndex, animate = false)
                animateProgress(0f, 1f)
            }
        }

    /**
     * Cancelling an Android animator also ends it, so the end listener pins progress to the
     * cancelled target before the next animator starts from its own value.
     */
    private fun animateProgress(from: Float, to: Float) {
        val animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 200L
            addUpdateListener { onProgressAnimated(it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = setProgress(to)
            })
        }
        animator.start()
        collapseAnimator = animator
    }

    private fun setProgress(value: Float) {
        collapseProgress = value
    }

    private fun onProgressAnimated(animator: ValueAnimator) {
        collapseProgress = animator.animatedValue as Float
        invalidate()
    }


    /**
     * At p = 0.5 with w = 200, content shifts 100 px left, scales to half around the centre, and
     * capsule alpha becomes 127. The alpha stays on the paint until p reaches 1 again.
     */
    private fun applyProgressTransform(canvas: Canvas) {
        val p = collapseProgress
        if (p >= 1f) {
            selectionPaint.alpha = 255
            return
        }
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.translate(-w * (1f - p), 0f)
        canvas.scale(p, p, w / 2f, h / 2f)
        selectionPaint.alpha = (255 * p).toInt()
    }

    /**
     * Stops both the highlight and the collapse animations so no frames run after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        renderer.reset()
        collapseAnimator?.cancel()
    }

    /**
     * Only text items reach the string callback, and other items are dropped.
     */
    private fun notifyTextItemSelected(callback: (Int, String) -> Unit, index: Int, item: KeyShape) {
        when (item) {
            is TextChipItem -> callback(index, item.text)
            else -> {}
        }
    }

    private fun ignoreItem(key: KeyShape) {
    }

    /**
     * Invoked for each highlight animation frame.
     */
    private fun invalidateView(){
        invalidate()
    }
}
