/*
 * Turns finger strokes in half-English mode into variable-width ink over the text keyboard, while
 * touches that land on a key still go to normal key handling. Each touch point enters a four-point
 * window whose middle two points are joined by a cubic Bezier, stamped as dots sized by smoothed
 * speed into an offscreen bitmap that onDraw copies onto the view. Only the area around new ink is
 * repainted, and a debounced reset clears the ink once moves and lifts stop for the timeout.
 */
package com.sx.aikeyboard.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import com.sx.aikeyboard.data.theme.Theme
import com.sx.aikeyboard.view.adaptation.ScreenAdaptationUtils
import java.util.ArrayList
import java.util.LinkedList
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import unnamed.AppComponent
import unnamed.BezierCurve
import unnamed.ImeInputMode
import unnamed.SoftKey
import unnamed.StatePair
import unnamed.TimedPoint

/**
 * 手写键盘
 *
 */
class HandwritingKeyboard(context: Context?) : TextKeyboard(context) {
    private val strokePaint: Paint
    private val strokePath = Path()
    private var strokeBitmap: Bitmap? = null
    private var strokeCanvas: Canvas? = null
    private val strokeTimeoutMillis: Long  //笔迹清除延时

    /**
     * Truncated coordinates stored as x, y pairs, with (-1, 0) appended after each lift to
     * separate strokes.
     */
    private val trailPoints: MutableList<Short> = LinkedList()
    private var minStrokeWidth = ScreenAdaptationUtils.dpToPx(6.0f) //笔画最小宽度
    private var maxStrokeWidth: Int
    private var smoothing = 0.7f //笔画平滑
    private var lastStrokeWidth = 0f
    private val dirtyRect = RectF() //脏矩形

    private var strokeStartX = 0f
    private var strokeStartY = 0f


    private var points: MutableList<TimedPoint> = ArrayList()
    private var smoothedSpeed = 0f


    /**
     * Zero until the first lift, so the first touch down never counts as a timeout.
     */
    private var lastUpTime: Long = 0

    var runnable: Runnable = Runnable { this.reset() }

    init {
        val dictAccessor = AppComponent.instance
        // Example: a recognition speed of 400 gives 800 ms, so a higher setting clears sooner.
        strokeTimeoutMillis = 1200L - dictAccessor.handwritingSettings.recognitionSpeed.value
        strokePaint = Paint()
        strokePaint.color = Color.BLACK
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeJoin = Paint.Join.ROUND
        // The width setting is scaled to 40 percent in dp, so 50 gives dpToPx(20).
        maxStrokeWidth = ScreenAdaptationUtils.dpToPx(dictAccessor.handwritingSettings.strokeWidth.value * 40f / 100f)
        reset()
    }

    /**
     * Empties the window and speed, restarts the width at the integer midpoint of the limits (18
     * and 60 px give 39), and swaps an existing bitmap for a blank one; with no bitmap, none is
     * created until ink is drawn.
     */
    private fun reset() {
        points.clear()
        smoothedSpeed = 0f
        lastStrokeWidth = ((minStrokeWidth + maxStrokeWidth) / 2).toFloat()
        strokePath.reset()
        if (strokeBitmap != null){
            strokeBitmap = null
            ensureBitmap()
        }
        invalidate()
    }

    /**
     * Removing the pending reset before posting makes the ink clear only after strokeTimeoutMillis
     * with no further move or lift; with no handler, because the view is not attached, nothing is
     * scheduled.
     */
    private fun scheduleReset(){
        val callBack=runnable
        handler?.removeCallbacks(callBack)
        handler?.postDelayed(runnable, strokeTimeoutMillis)
    }

    /**
     * The view must already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    private fun ensureBitmap(){
        if (strokeBitmap == null){
            strokeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            strokeCanvas = Canvas(strokeBitmap!!)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (strokeBitmap != null){
            canvas.drawBitmap(strokeBitmap!!, 0f, 0f, strokePaint)
        }
    }

    /**
     * Sets rather than grows the rectangle, spanning the stroke's start point and (x, y);
     * drawCurve then widens it.
     */
    private fun expandDirtyRect(x: Float, y: Float) {
        dirtyRect.left = min(strokeStartX.toDouble(), x.toDouble()).toFloat()
        dirtyRect.right = max(strokeStartX.toDouble(), x.toDouble()).toFloat()
        dirtyRect.top = min(strokeStartY.toDouble(), y.toDouble()).toFloat()
        dirtyRect.bottom = max(strokeStartY.toDouble(), y.toDouble()).toFloat()
    }

    private fun findKey(x: Int, y: Int): SoftKey? {
        return mSoftKeyboard!!.findKeyAt(x, y)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(me: MotionEvent): Boolean {
        if (isEnabled && ImeInputMode.isHalfEnglish()) {
            val x = me.x
            val y = me.y
            //最近按钮
            val key = findKey(x.toInt(), y.toInt())
            // A touch on a key is handled as a key press and adds nothing to the trail or the ink.
            if (key != null) {
                return super.onTouchEvent(me)
            }
            trailPoints.add(me.x.toInt().toShort())
            trailPoints.add(me.y.toInt().toShort())
            when (me.action) {
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                    //2.判断是否超时
                    if (lastUpTime != 0L && System.currentTimeMillis() - lastUpTime > strokeTimeoutMillis) {
                        // A touch more than strokeTimeoutMillis after the last lift presses a new
                        // SoftKey through the input view, keeps only the two trail entries just
                        // added, and clears the ink.
                        val backup = SoftKey()
                        mInputView!!.press(backup)
                        trailPoints.subList(0, trailPoints.size - 2).clear()
                        reset()
                    }
                    points.clear()
                    strokePath.moveTo(x, y)

                    strokeStartX = x
                    strokeStartY = y

                    expandDirtyRect(x, y)

                    addPoint(TimedPoint(x, y))
                }

                MotionEvent.ACTION_MOVE -> {
                    val point=TimedPoint(x, y)
                    expandDirtyRect(x, y)
                    addPoint(point)
                    scheduleReset()
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                    expandDirtyRect(x, y)
                    addPoint(TimedPoint(x, y))

                    //禁止父布局拦截触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)
                    lastUpTime = System.currentTimeMillis()

                    //抬笔标记
                    trailPoints.add((-1).toShort())
                    trailPoints.add(0.toShort())
                    scheduleReset()
                }

                else -> return false
            }
            // The padding of the largest stroke width covers the round dots drawn around the
            // curve.
            invalidate(
                (dirtyRect.left - maxStrokeWidth).toInt(),
                (dirtyRect.top - maxStrokeWidth).toInt(),
                (dirtyRect.right + maxStrokeWidth).toInt(),
                (dirtyRect.bottom + maxStrokeWidth).toInt()
            )
            return true
        }
        return super.onTouchEvent(me)
    }

    /**
     * Each point after the second draws one segment between the middle two points of the window,
     * and the oldest point is then dropped, so ink trails the finger by one point. On the third
     * point the first is duplicated: A, B, C becomes A, A, B, C and the curve runs from A to B.
     */
    private fun addPoint(point: TimedPoint){
        points.add(point)

        if (points.size > 2) {
            if (points.size == 3) points.add(0, points[0])

            val c2 = computeControlPoints(points[0], points[1], points[2]).second
            val c3 = computeControlPoints(points[1], points[2], points[3]).first

            val curve = BezierCurve(points[1], c2, c3, points[2])

            val startPoint = curve.startPoint
            val endPoint = curve.endPoint
            var velocity = endPoint.speedFrom(startPoint)
            if (velocity.isNaN()) velocity = 0f

            // Weights the new speed at 70 percent, so a velocity of 1.0 after 0.0 gives 0.7.
            val newSpeed = smoothing * velocity + (1 - smoothing) * smoothedSpeed

            val newWidth = computeWidth(newSpeed)

            drawCurve(curve, lastStrokeWidth, newWidth)

            smoothedSpeed = newSpeed
            lastStrokeWidth = newWidth
            points.removeAt(0)
        }
    }

    /**
     * Joins the midpoints m1 and m2 of both sides, finds cm, which splits that line in the ratio
     * of the side lengths, and shifts both midpoints by s2 - cm so the line passes through s2.
     * Example: s1 (0,0), s2 (10,0), s3 (10,10) give m1 (5,0), m2 (10,5), k 0.5, cm (7.5,2.5), and
     * controls (7.5,-2.5) and (12.5,2.5).
     */
    private fun computeControlPoints(s1: TimedPoint, s2: TimedPoint, s3: TimedPoint): StatePair {

        val dx1 = s1.x - s2.x
        val dy1 = s1.y - s2.y
        val dx2 = s2.x - s3.x
        val dy2 = s2.y - s3.y

        val m1 = TimedPoint((s1.x + s2.x) / 2.0f, (s1.y + s2.y) / 2.0f)
        val m2 = TimedPoint((s2.x + s3.x) / 2.0f, (s2.y + s3.y) / 2.0f)

        val l1 = sqrt((dx1 * dx1 + dy1 * dy1).toDouble()).toFloat()
        val l2 = sqrt((dx2 * dx2 + dy2 * dy2).toDouble()).toFloat()

        val dxm = m1.x - m2.x
        val dym = m1.y - m2.y

        val k = l2 / (l1 + l2)
        val cm = TimedPoint(m2.x + dxm * k, m2.y + dym * k)

        val tx = s2.x - cm.x
        val ty = s2.y - cm.y

        return StatePair(
            TimedPoint(m1.x + tx, m1.y + ty),
            TimedPoint(m2.x + tx, m2.y + ty)
        )
    }

    /**
     * Below a speed of 0.2 the full width is kept; otherwise the width is maxStrokeWidth / (speed
     * + 1), at least minStrokeWidth. With limits 18 and 60, speed 2 gives 20, and speed 5 gives
     * 10, raised to 18.
     */
    private fun computeWidth(speed: Float): Float {
        if (speed < 0.2f) return maxStrokeWidth.toFloat()
        val width = max(
            (maxStrokeWidth / (speed + 1)).toDouble(),
            minStrokeWidth.toDouble()
        ).toFloat()
        return width
    }

    /**
     * Stamps one dot per unit of approximate length at t = i / length, with t in [0, 1); the end
     * point is left to the next segment, and a length under 1 draws nothing.
     */
    private fun drawCurve(curve: BezierCurve, startWidth: Float, endWidth: Float) {
        ensureBitmap()

        val originalWidth = strokePaint.strokeWidth
        val widthDelta = endWidth - startWidth

        val length = floor(curve.approximateLength())

        for (i in 0 until length.toInt()) {
            val t = i.toFloat() / length
            val tt = t * t
            val ttt = tt * t
            val u = 1 - t
            val uu = u * u
            val uuu = uu * u

            val x = (uuu * curve.startPoint.x) +
                    (3 * uu * t * curve.control1.x) +
                    (3 * u * tt * curve.control2.x) +
                    (ttt * curve.endPoint.x)

            val y = (uuu * curve.startPoint.y) +
                    (3 * uu * t * curve.control1.y) +
                    (3 * u * tt * curve.control2.y) +
                    (ttt * curve.endPoint.y)

            // Eases the width by t cubed, so most of the change toward endWidth happens near the
            // curve's end.
            strokePaint.strokeWidth = startWidth + (ttt * widthDelta)
            strokeCanvas!!.drawPoint(x, y, strokePaint)
            extendDirtyRect(x, y)
        }

        strokePaint.strokeWidth = originalWidth
    }

    /**
     * The else branches suffice because left never exceeds right after expandDirtyRect.
     */
    private fun extendDirtyRect(x: Float, y: Float) {
        if (x < dirtyRect.left) dirtyRect.left = x
        else if (x > dirtyRect.right) dirtyRect.right = x
        if (y < dirtyRect.top) dirtyRect.top = y
        else if (y > dirtyRect.bottom) dirtyRect.bottom = y
    }

    override fun setTheme(theme: Theme) {
        super.setTheme(theme)
        strokePaint.color = mActiveTheme.keyTextColor
    }
}
