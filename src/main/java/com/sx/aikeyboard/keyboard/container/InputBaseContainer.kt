/*
 * Base for panels that hold a TextKeyboard which subclasses create. InputViewParent.showView calls
 * releaseKeyboard on any such container before showing it.
 */
package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import com.sx.aikeyboard.keyboard.InputView
import com.sx.aikeyboard.keyboard.TextKeyboard

/**
 * description : 输入面板基类，用于需要释放键盘资源的container
 */
@SuppressLint("ViewConstructor")
open class InputBaseContainer(context: Context?, inputView: InputView) : BaseContainer(context!!, inputView) {
    @JvmField
    var keyboard: TextKeyboard? = null

    /**
     * 释放键盘资源
     */
    fun releaseKeyboard() {
        // The !! throws if a subclass hasn't assigned keyboard yet.
        keyboard!!.releaseResources()
    }
}
