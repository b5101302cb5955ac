/*
 * Shows a handwriting keyboard whose layout is chosen by a type given at construction. On each
 * refresh it creates the keyboard view the first time only, then loads that layout, sets it and
 * redraws.
 */
package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.sx.aikeyboard.keyboard.HandwritingKeyboard
import com.sx.aikeyboard.keyboard.InputView
import unnamed.AiSessionManager

@SuppressLint("ViewConstructor")
class QwertyContainer : InputBaseContainer {
    /**
     * Layout id passed to getKeyboardLayout; defaults to 0.
     */
    private var keyboardType = 0

    constructor(context: Context?, inputView: InputView, keytype: Int = 0) : super(context, inputView) {
        this.keyboardType = keytype
    }


    override fun refreshKeyboard() {
        if (null == keyboard) {
            // 创建手写键盘实例
            keyboard = HandwritingKeyboard(context)
            val lp = ConstraintLayout.LayoutParams(-2, -2)
            addView(keyboard, lp)

            keyboard!!.setInputView(inputView)
        }

        var keyboardResult = AiSessionManager.getInstance().getKeyboardLayout(keyboardType)
        keyboard!!.setSoftKeyboard(keyboardResult)
        keyboard!!.invalidate()
    }
}
