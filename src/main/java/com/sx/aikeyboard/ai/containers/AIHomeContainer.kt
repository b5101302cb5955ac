/*
 * Hosts the view that AiContainerAttacher builds for the input view. It resets that attacher's
 * pages whenever the container is attached.
 */
package com.sx.aikeyboard.ai.containers

import android.annotation.SuppressLint
import android.content.Context
import com.sx.aikeyboard.keyboard.InputView
import unnamed.AiContainerAttacher

@SuppressLint("ViewConstructor")
class AIHomeContainer(context: Context, inputView: InputView) : AbstractContainer(context, inputView) {

    override fun createContent() {
        addView(
            AiContainerAttacher.INSTANCE.createView(
                context = context,
                inputView = host
            )
        )
    }

    /**
     * Runs on every attach. The superclass calls createContent only once, but resetPages runs each
     * time.
     */
    override fun ensureInitialized() {
        super.ensureInitialized()
        AiContainerAttacher.INSTANCE.resetPages()
    }
}
