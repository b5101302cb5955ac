/*
 * A FrameLayout that lets one finger drag an unzoomed PhotoView in any direction, fades its
 * translucent black background as the image moves away, and on release either calls the dismiss
 * listener or slides the image back. Touches pass from onInterceptTouchEvent and onTouchEvent into
 * a ViewDragHelper, whose callback measures every offset from the shared originLeft/originTop.
 * computeScroll steps the return animation and keeps the fade in step with it. Multi-finger
 * touches and a zoomed PhotoView are left to the PhotoView, and after a pinch animateBack eases
 * the image home. The PhotoView is looked up once in onFinishInflate, and the zoom checks and view
 * moves only act on the view found there.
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
import io.getstream.photoview.PhotoView

/**
 * 可拖拽关闭的容器
 * 支持跟手拖动、多点触控识别、动态背景透明度
 * 使用PhotoView自带的事件拦截机制处理缩放和拖拽
 */
class DragDismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Called when a release passes the distance or speed test; the layout itself neither hides nor
     * animates anything then, so the listener owns the exit.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private var dismissListener: DismissListener? = null
    private var dragHelper: ViewDragHelper? = null
    private var photoView: PhotoView? = null
    
    /**
     * Applied to the width and the height separately in onViewReleased, so the dismiss distance is
     * 30% of the view's diagonal, not a fixed pixel count.
     */
    private val dismissThreshold = 0.3f // 拖动超过屏幕对角线30%触发关闭
    
    // 背景颜色 b0000000（带透明度的黑色）
    private val backgroundColor = Color.parseColor("#b0000000")
    /**
     * The alpha of the base color, 0xB0 = 176; every faded alpha is scaled down from this value.
     */
    private val maxAlpha = Color.alpha(backgroundColor)
    
    // 保存原始位置
    private var originLeft = 0
    /**
     * The child position that drag offsets are measured from; written by onViewCaptured and
     * onLayout, and read for the fade, the settle target and both resets.
     */
    private var originTop = 0

    init {
        dragHelper = ViewDragHelper.create(this, 1.0f, object : ViewDragHelper.Callback() {
            // ViewDragHelper only offers direct children, so a drag starts only when the PhotoView
            // is a direct child at scale 1 or less; a zoomed image is never captured.
            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // 只拖拽PhotoView，且只有在非缩放状态下
                return child is PhotoView && child.scale <= 1.0f
            }

            // Returning the proposed coordinate unchanged applies no clamping, so the image can
            // leave the container's bounds on either axis.
            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // PhotoView未放大时允许全方向拖拽
                return left
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // PhotoView未放大时允许全方向拖拽
                return top
            }

            // Non-zero ranges on both axes let the helper accept a drag in any direction once
            // touch slop is passed; they also scale the settle duration.
            override fun getViewHorizontalDragRange(child: View): Int {
                return width
            }

            override fun getViewVerticalDragRange(child: View): Int {
                return height
            }
            
            override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
                super.onViewCaptured(capturedChild, activePointerId)
                // 记录拖拽开始时的位置
                originLeft = capturedChild.left
                originTop = capturedChild.top
            }
            
            override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
                super.onViewPositionChanged(changedView, left, top, dx, dy)
                // 根据拖动距离动态调整背景透明度
                val offsetX = (left - originLeft).toFloat()
                val offsetY = (top - originTop).toFloat()
                
                // 计算拖动进度（归一化到0-1）
                val actualDragDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)
                // The diagonal is the full-fade distance; for 1080×1920 it is about 2203 px, so a
                // 1101 px drag gives a progress of 0.5.
                val maxDragDistance = kotlin.math.sqrt((width * width + height * height).toDouble()).toFloat()
                val dragProgress = (actualDragDistance / maxDragDistance).coerceIn(0f, 1f)
                
                // 动态调整透明度（拖动越远，背景越透明）
                val alphaFactor = 1f - (dragProgress * 0.8f) // 最低20%透明度
                // Progress 0.5 gives a factor of 0.6 and an alpha of int(176×0.6) = 105; full
                // progress stops at a factor of 0.2, an alpha of 35, so the background never
                // clears completely.
                val newAlpha = (maxAlpha * alphaFactor).toInt().coerceIn(0, 255)
                val blendedColor = Color.argb(
                    newAlpha,
                    Color.red(backgroundColor),
                    Color.green(backgroundColor),
                    Color.blue(backgroundColor)
                )
                setBackgroundColor(blendedColor)
            }

            // Decides between dismissing and returning by the straight-line distance from the
            // origin and the release speed.
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                val left = releasedChild.left
                val top = releasedChild.top
                
                // 计算实际拖动距离
                val offsetX = (left - originLeft).toFloat()
                val offsetY = (top - originTop).toFloat()
                val actualDragDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)
                
                // 计算阈值（基于屏幕对角线）
                val thresholdWidth = width * dismissThreshold
                val thresholdHeight = height * dismissThreshold
                // For a 1080×1920 view this is sqrt(324² + 576²) ≈ 661 px.
                val thresholdDistance =
                    kotlin.math.sqrt(thresholdWidth * thresholdWidth + thresholdHeight * thresholdHeight)
                
                // 判断拖动距离是否超过阈值，或者拖拽速度足够快
                val velocity = kotlin.math.sqrt((xvel * xvel + yvel * yvel).toDouble()).toFloat()
                // Either test alone is enough: the helper reports velocity in pixels per second,
                // so a short fling faster than 1000 px/s also dismisses.
                val shouldDismiss = actualDragDistance > thresholdDistance || velocity > 1000f
                
                if (shouldDismiss) {
                    // 触发关闭，让外部处理动画
                    dismissListener?.onDismiss()
                } else {
                    // 动画回到原位
                    dragHelper?.settleCapturedViewAt(originLeft, originTop)
                    // 恢复背景色
                    setBackgroundColor(backgroundColor)
                    // settleCapturedViewAt only starts a scroller; this invalidate leads to
                    // computeScroll, which moves the view frame by frame.
                    invalidate()
                }
            }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once after inflation, so a PhotoView added later is never found and the photoView
        // checks below stay inactive.
        photoView = findPhotoView(this)
    }

    /**
     * 递归查找PhotoView
     */
    private fun findPhotoView(viewGroup: ViewGroup): PhotoView? {
        // Depth-first in child order; the first PhotoView found wins.
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is PhotoView) {
                return child
            } else if (child is ViewGroup) {
                val found = findPhotoView(child)
                if (found != null) return found
            }
        }
        return null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // 多点触控时，不拦截，让PhotoView处理缩放
        if (ev.pointerCount >= 2) {
            // Cancelling drops any drag already under way, so adding a second finger turns the
            // gesture into a pinch for the PhotoView instead of moving it.
            dragHelper?.cancel()
            return false
        }
        
        // 单指触摸时，如果PhotoView已缩放，不拦截，让PhotoView自己处理拖拽
        photoView?.let { pv ->
            if (pv.scale > 1.0f) {
                // A zoomed image keeps one-finger moves for its own panning instead of dismissing.
                return false
            }
        }
        
        // 处理下拉手势
        return dragHelper?.shouldInterceptTouchEvent(ev) ?: false
    }

    /**
     * Reached once the helper has intercepted, or when no child consumed the event.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 多点触控时，交给PhotoView处理缩放，并在PhotoView缩放结束后恢复背景和位置
        if (event.pointerCount >= 2) {
            // 多点触控时，取消拖拽处理
            dragHelper?.cancel()
            
            // Only a lifted finger, with others still down, schedules the reset; posting runs
            // animateBack after this event is dispatched, so the PhotoView sees the event first.
            if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                // 多指抬起时，延迟重置
                post {
                    animateBack()
                }
            }
            return false // 不处理，交给PhotoView
        }

        // 单指触摸时，如果PhotoView已缩放，不处理，让PhotoView自己处理拖拽
        photoView?.let { pv ->
            if (pv.scale > 1.0f) {
                return false
            }
        }

        dragHelper?.processTouchEvent(event)
        // Returning true claims the gesture, so the later MOVE and UP events keep reaching the
        // helper.
        return true
    }

    /**
     * 恢复背景和位置
     */
    fun animateBack() {
        // Slides the PhotoView back to the origin without the helper; it does nothing when the
        // view is zoomed or has moved 5 px or less.
        photoView?.let { pv ->
            // 如果PhotoView已缩放，不处理
            if (pv.scale > 1.0f) {
                return
            }
            
            val startLeft = pv.left
            val startTop = pv.top
            
            // 计算需要动画的距离
            val offsetX = (startLeft - originLeft).toFloat()
            val offsetY = (startTop - originTop).toFloat()
            val animationDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)
            
            // 如果距离很小，不处理
            if (animationDistance <= 5f) {
                return
            }
            
            // 用动画回到原始位置
            val targetLeft = originLeft
            val targetTop = originTop
            val pvWidth = pv.width
            val pvHeight = pv.height
            
            // 用translation保持当前视觉位置，再把布局移回原始位置
            pv.translationX = offsetX
            pv.translationY = offsetY
            // Laying the view out at the origin with a translation equal to the old offset keeps
            // it visually in place, so the 200 ms animation slides it from where it was to the
            // origin.
            pv.layout(targetLeft, targetTop, targetLeft + pvWidth, targetTop + pvHeight)
            
            // 使用动画把translation归零
            pv.animate()
                .translationX(0f)
                .translationY(0f)
                .setDuration(200)
                .withEndAction {
                    // 动画结束后重置translation
                    resetTranslation(pv)
                }
                .start()
            
            // 恢复背景色
            setBackgroundColor(backgroundColor)
            // The background jumps straight back to full alpha; it is not faded along with the
            // slide.
            invalidate()
        }
    }
    
    /**
     * 重置translation属性（动画会改变这些值，需要重置）
     */
    private fun resetTranslation(view: PhotoView) {
        // Sets both translations to exactly 0 once the animation ends.
        view.translationX = 0f
        view.translationY = 0f
    }
    
    override fun computeScroll() {
        // continueSettling(true) advances the scroller started in onViewReleased and stays true
        // while it runs, so the background fades back in step as the image returns.
        if (dragHelper?.continueSettling(true) == true) {
            // 在动画过程中更新背景颜色
            photoView?.let { pv ->
                val offsetX = (pv.left - originLeft).toFloat()
                val offsetY = (pv.top - originTop).toFloat()
                val actualDragDistance = kotlin.math.sqrt(offsetX * offsetX + offsetY * offsetY)
                
                val screenDiagonal = kotlin.math.sqrt((width * width + height * height).toDouble()).toFloat()
                // Guards against a zero-size container before dividing.
                val dragProgress = if (screenDiagonal > 0f) {
                    (actualDragDistance / screenDiagonal).coerceIn(0f, 1f)
                } else {
                    0f
                }
                
                val alphaFactor = 1f - (dragProgress * 0.8f)
                val newAlpha = (maxAlpha * alphaFactor).toInt().coerceIn(0, 255)
                val blendedColor = Color.argb(
                    newAlpha,
                    Color.red(backgroundColor),
                    Color.green(backgroundColor),
                    Color.blue(backgroundColor)
                )
                setBackgroundColor(blendedColor)
            }
            
            // Schedules the next frame, which calls computeScroll again until settling finishes.
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun setOnDismissListener(listener: DismissListener?) {
        this.dismissListener = listener
    }

    /**
     * Each layout pass takes the PhotoView's laid-out position as the origin used by the drag,
     * settle and reset code.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 记录PhotoView的初始位置
        photoView?.let { pv ->
            if (pv.left != originLeft || pv.top != originTop) {
                originLeft = pv.left
                originTop = pv.top
            }
        }
    }

    /**
     * 重置PhotoView到原来的位置
     */
    fun resetLayout() {
        // Snaps back without animation; translation is not touched here, unlike the video
        // container's reset.
        photoView?.let { pv ->
            // 使用记录的原始位置
            val targetLeft = originLeft
            val targetTop = originTop
            val targetRight = targetLeft + pv.width
            val targetBottom = targetTop + pv.height
            pv.layout(targetLeft, targetTop, targetRight, targetBottom)
        }
        // 恢复背景色
        setBackgroundColor(backgroundColor)
        invalidate()
    }
}
