/*
 * A FrameLayout that lets one finger drag an EmptyControlVideo child in any direction, fades a
 * translucent black background with the distance, and on release either calls the dismiss listener
 * or slides the player back. Touches pass from onInterceptTouchEvent and onTouchEvent into a
 * ViewDragHelper, whose callback measures offsets from the shared originLeft/originTop.
 * computeScroll drives the return animation and refreshes the fade. A multi-finger touch cancels
 * any drag, and lifting a finger while others stay down posts animateBack. Both child lookups
 * happen once in onFinishInflate, and the video lookup must run first because the clickable search
 * skips the video view.
 */
package com.sx.aikeyboard.ai.components.media

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * 视频播放器的拖拽关闭容器
 * 类似DragDismissFrameLayout，但处理EmptyControlVideo
 */
class VideoDragDismissFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called when a release passes the distance or speed test; this layout does not hide itself
     * afterwards.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private var dismissListener: DismissListener? = null
    private var dragHelper: ViewDragHelper? = null
    /**
     * The EmptyControlVideo found after inflation; it is the only child the helper may capture.
     */
    private var videoView: View? = null
    /**
     * Filled by findClickableChild in onFinishInflate; no other shown code in this class reads it.
     */
    private var clickableChild: View? = null // 可点击的子View
    /**
     * Applied to the width and the height separately, so the dismiss distance is 30% of the
     * diagonal.
     */
    private val dismissThreshold = 0.3f
    private val backgroundColor = Color.parseColor("#b0000000")
    /**
     * 0xB0 = 176, the alpha that the fade scales down from.
     */
    private val maxAlpha = Color.alpha(backgroundColor)
    private var originLeft = 0
    private var originTop = 0

    init {
        dragHelper =
            ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
                // Identity test against a direct child; if no video was found, videoView is null
                // and no drag can start.
                override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                    // 只拖拽视频播放器
                    return child == videoView
                }

                override fun clampViewPositionHorizontal(
                    child: View,
                    left: Int,
                    dx: Int
                ): Int {
                    // Both clamps return the proposed value, so the player may be dragged past any
                    // edge.
                    return left
                }

                override fun clampViewPositionVertical(
                    child: View,
                    top: Int,
                    dy: Int
                ): Int {
                    return top
                }

                override fun getViewHorizontalDragRange(child: View): Int {
                    return width
                }

                // Ranges on both axes let the helper accept movement in any direction and size its
                // settle time.
                override fun getViewVerticalDragRange(child: View): Int {
                    return height
                }

                override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                    super.onViewCaptured(capturedChild, activePointerId)
                    originLeft = capturedChild.left
                    // The start position of each new drag becomes the origin for the fade and the
                    // return target.
                    originTop = capturedChild.top
                }

                override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                    super.onViewPositionChanged(changedView, left, top, dx, dy)
                    val offsetX = (left - originLeft).toFloat()
                    val offsetY = (top - originTop).toFloat()
                    val actualDragDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)
                    val maxDragDistance = kotlin.math.sqrt((width * width + height * height).toDouble()).toFloat()
                    // On a 1080×1920 view (diagonal ≈ 2203 px) a 551 px drag gives a progress of
                    // 0.25.
                    val dragProgress = (actualDragDistance / maxDragDistance).coerceIn(0f, 1f)
                    val alphaFactor = 1f - (dragProgress * 0.8f)
                    // Progress 0.25 gives a factor of 0.8 and an alpha of int(176×0.8) = 140; the
                    // floor is a factor of 0.2, an alpha of 35.
                    val newAlpha = (maxAlpha * alphaFactor).toInt().coerceIn(0, 255)
                    val blendedColor = Color.argb(
                        newAlpha,
                        Color.red(backgroundColor),
                        Color.green(backgroundColor),
                        Color.blue(backgroundColor)
                    )
                    setBackgroundColor(blendedColor)
                }

                override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                    super.onViewReleased(releasedChild, xvel, yvel)
                    val left = releasedChild.left
                    val top = releasedChild.top
                    val offsetX = (left - originLeft).toFloat()
                    val offsetY = (top - originTop).toFloat()
                    val actualDragDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)
                    val thresholdWidth = width * dismissThreshold
                    val thresholdHeight = height * dismissThreshold
                    // For 1080×1920 the threshold is sqrt(324² + 576²) ≈ 661 px.
                    val thresholdDistance =
                        kotlin.math.sqrt(thresholdWidth * thresholdWidth + thresholdHeight * thresholdHeight)
                    val velocity = kotlin.math.sqrt((xvel * xvel + yvel * yvel).toDouble()).toFloat()
                    // A fling faster than 1000 px/s dismisses even when the distance is below the
                    // threshold.
                    val shouldDismiss = actualDragDistance > thresholdDistance || velocity > 1000f

                    if (shouldDismiss) {
                        dismissListener?.onDismiss()
                    } else {
                        dragHelper?.settleCapturedViewAt(originLeft, originTop)
                        setBackgroundColor(backgroundColor)
                        // Invalidating leads to computeScroll, which steps the settle started just
                        // above.
                        invalidate()
                    }
                }
            })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        videoView = findVideoView(this)
        // Runs after findVideoView, so the video view is already known and is skipped by the
        // clickable search.
        clickableChild = findClickableChild(this)
    }

    /**
     * 查找可点击的子View（非视频区域）
     */
    private fun findClickableChild(viewGroup: ViewGroup): View? {
        // Walks from the last child, the topmost drawn, down to the first, and returns the first
        // clickable view in depth-first order.
        for (i in viewGroup.childCount - 1 downTo 0) {
            val child = viewGroup.getChildAt(i)
            if (child == videoView) continue
            // A clickable container is returned itself; its children are not searched.
            if (child.isClickable) return child
            if (child is ViewGroup && child != videoView) {
                val found = findClickableChild(child)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * 递归查找EmptyControlVideo
     */
    private fun findVideoView(viewGroup: ViewGroup): View? {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            // Matches by type at any depth; the first match in child order wins.
            if (child is EmptyControlVideo) return child
            if (child is ViewGroup) {
                val found = findVideoView(child)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * There is no zoom check here: apart from multi-finger touches, the helper decides whether to
     * intercept every gesture.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 多点触控时不拦截，交给子View处理
        if (ev.pointerCount >= 2) {
            // Cancelling drops any drag already under way so a second finger never moves the
            // player.
            dragHelper?.cancel()
            return false
        }
        // 拦截触摸事件用于拖拽关闭
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 多点触控时取消拖拽状态，多指抬起后恢复位置
        if (event.pointerCount >= 2) {
            dragHelper?.cancel()
            // Posting defers the return until this event has been dispatched.
            if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                // 多指抬起时，延迟重置
                post {
                    animateBack()
                }
            }
            return false // 不处理多点触控
        }
        
        // 拖拽关闭时的事件处理
        dragHelper?.processTouchEvent(event)
        // Claims the gesture so later MOVE and UP events reach the helper.
        return true
    }

    /**
     * Slides the player back to the origin using translation; it does nothing for an offset of 5
     * px or less or when no video view was found.
     */
    fun animateBack() {
        videoView?.let { video ->
            val offsetX = (video.left - originLeft).toFloat()
            val offsetY = (video.top - originTop).toFloat()
            val animationDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)

            if (animationDistance <= 5f) {
                return
            }

            val targetLeft = originLeft
            val targetTop = originTop
            val videoWidth = video.width
            val videoHeight = video.height

            // 用translation保持当前视觉位置，再把布局移回原始位置
            video.translationX = offsetX
            video.translationY = offsetY
            // The layout box moves to the origin while the translation keeps the view visually in
            // place, so the 200 ms animation slides it home.
            video.layout(targetLeft, targetTop, targetLeft + videoWidth, targetTop + videoHeight)

            video.animate().translationX(0f).translationY(0f).setDuration(200).withEndAction {
                resetTranslation(video)
            }.start()

            setBackgroundColor(backgroundColor)
            invalidate()
        }
    }

    /**
     * Sets both translations to exactly 0 once the slide ends.
     */
    private fun resetTranslation(view: View) {
        view.translationX = 0f
        view.translationY = 0f
    }

    override fun computeScroll() {
        // True while the settle from onViewReleased is still moving the player; the alpha is
        // recomputed on each step.
        if (dragHelper?.continueSettling(true) == true) {
            videoView?.let { video ->
                val offsetX = (video.left - originLeft).toFloat()
                val offsetY = (video.top - originTop).toFloat()
                val actualDragDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)
                val screenDiagonal = kotlin.math.sqrt((width * width + height * height).toDouble()).toFloat()

                // A zero-size container skips the division and shows the full background.
                if (screenDiagonal > 0f) {
                    val dragProgress = (actualDragDistance / screenDiagonal).coerceIn(0f, 1f)
                    val alphaFactor = 1f - (dragProgress * 0.8f)
                    val newAlpha = (maxAlpha * alphaFactor).toInt().coerceIn(0, 255)
                    val blendedColor = Color.argb(
                        newAlpha,
                        Color.red(backgroundColor),
                        Color.green(backgroundColor),
                        Color.blue(backgroundColor)
                    )
                    setBackgroundColor(blendedColor)
                } else {
                    setBackgroundColor(backgroundColor)
                }
            }
            // Keeps frames coming until settling finishes.
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun setOnDismissListener(listener: DismissListener?) {
        // Passing null removes the listener, so a release past the threshold then does nothing.
        this.dismissListener = listener
    }

    /**
     * Each layout pass takes the player's laid-out position as the new origin.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        videoView?.let { video ->
            if (video.left != originLeft || video.top != originTop) {
                originLeft = video.left
                originTop = video.top
            }
        }
    }

    fun resetLayout() {
        videoView?.let { video ->
            val targetLeft = originLeft
            val targetTop = originTop
            val videoWidth = video.width
            val videoHeight = video.height

            video.layout(
                targetLeft,
                targetTop,
                targetLeft + videoWidth,
                targetTop + videoHeight
            )
            // Also clears any translation left by an interrupted animateBack, so the view lands
            // exactly at the origin.
            video.translationX = 0f
            video.translationY = 0f
        }

        setBackgroundColor(backgroundColor)
        invalidate()
    }
}
