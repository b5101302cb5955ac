/*
 * Base for keyboard containers that build their content lazily on their first attach to a window.
 * Each attach applies the display metrics, runs ensureInitialized and registers a one-shot
 * pre-draw listener, which reports the parent's width and height through onParentSizeChanged.
 * Detaching removes the listener if it has not fired yet. Subclasses supply their views in
 * createContent.
 */
package com.sx.aikeyboard.ai.containers

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.container.BaseContainer
import com.sx.aikeyboard.view.adaptation.ViewScreenAdapter

@SuppressLint("ViewConstructor")
abstract class AbstractContainer(context: Context, inputView: InputView) :
    BaseContainer(context, inputView) {

    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    /**
     * Cleared on the first ensureInitialized and never set again, so createContent runs once per
     * instance, even across detach and reattach.
     */
    private var initPending = true

    override fun isReusable(): Boolean {
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Metrics are applied before ensureInitialized, so views made in createContent are built
        // after them.
        ViewScreenAdapter.getInstance().applyDisplayMetrics(context)
        ensureInitialized()
        registerPreDrawListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterPreDrawListener()
    }

    /**
     * 提供给子类的强初始化入口，避免重复执行。
     */
    open fun ensureInitialized() {
        if (!initPending) return
        initPending = false
        createContent()
    }

    open fun createContent() {

    }


    fun registerPreDrawListener() {
        // Keeps a repeated registration from adding a second listener while one is still pending.
        if (preDrawListener != null) {
            return
        }
        // 首次绘制前通知一次父组件尺寸，随后立即注销
        val listener =
            ViewTreeObserver.OnPreDrawListener {
                notifyParentSize()
                unregisterPreDrawListener()
                // Returning true lets the current draw go ahead.
                true
            }
        preDrawListener = listener
        viewTreeObserver.addOnPreDrawListener(listener)
    }

    fun unregisterPreDrawListener() {
        preDrawListener?.let {
            viewTreeObserver.removeOnPreDrawListener(it)
            preDrawListener = null
        }
    }

    /**
     * 实验性启用 监听父组件尺寸
     */
    @Deprecated("Experimental API")
    open fun onParentSizeChanged(parentWidth: Int, parentHeight: Int) {

    }



    fun notifyParentSize() {
        // Skips the report when there is no ViewGroup parent.
        val parentView = (parent as? ViewGroup) ?: return
        onParentSizeChanged(parentView.width, parentView.height)
    }
}
