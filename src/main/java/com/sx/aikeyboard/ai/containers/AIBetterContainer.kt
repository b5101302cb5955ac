/*
 * Hosts the view built by AiResultPageManager for the input view. It resets that manager's pages
 * whenever the container initializes.
 */
package com.sx.aikeyboard.ai.containers

import android.annotation.SuppressLint
import android.content.Context
import com.sx.aikeyboard.keyboard.InputView
import unnamed.AiResultPageManager

@SuppressLint("ViewConstructor")
class AIBetterContainer(context: Context, inputView: InputView) : AbstractContainer(context, inputView) {

    override fun createContent() {
        addView(AiResultPageManager.createView(context, host))
    }

    /**
     * Runs on every attach. The superclass builds the content only once, but resetPages runs each
     * time.
     */
    override fun ensureInitialized() {
        super.ensureInitialized()
        AiResultPageManager.resetPages()
    }
}
