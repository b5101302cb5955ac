/*
 * A RelativeLayout that is its own LifecycleOwner and drives its registry from window attachment
 * and visibility. Attaching moves it to RESUMED and then calls the onLifecycleResumed hook that
 * subclasses may override. Visibility changes switch between RESUMED and CREATED, and detaching
 * moves it to DESTROYED.
 */
package com.sx.aikeyboard.view.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

@StabilityInferred(parameters = 0)
open class LifecycleRelativeLayout(context: Context) : RelativeLayout(context), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    open fun onLifecycleResumed(){

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers of this owner receive their events up to ON_RESUME here, before the hook runs.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED  // 触发 LifecycleOwner 生命周期
        onLifecycleResumed()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED  // 触发 LifecycleOwner 生命周期
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        when (visibility) {
            // changedView can be an ancestor, so hiding a parent also drops this owner to CREATED.
            View.VISIBLE -> lifecycleRegistry.currentState = Lifecycle.State.RESUMED
            else -> lifecycleRegistry.currentState = Lifecycle.State.CREATED
        }
    }
}
