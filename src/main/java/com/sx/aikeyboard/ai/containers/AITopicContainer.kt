/*
 * Hosts the view built by AiPageManager for the input view. It resets that manager's pages
 * whenever the container initializes.
 */
package com.sx.aikeyboard.ai.containers

import android.annotation.SuppressLint
import android.content.Context
import com.sx.aikeyboard.keyboard.InputView
import unnamed.AiPageManager

@SuppressLint("ViewConstructor")
class AITopicContainer(context: Context, inputView: InputView) : AbstractContainer(context, inputView) {

    override fun createContent() {
        addView(AiPageManager.createView(context, host))
    }

    /**
     * Runs on every attach. Content is built only once, but resetPages runs each time.
     */
    override fun ensureInitialized() {
        super.ensureInitialized()
        AiPageManager.resetPages()
    }
}
