package com.sx.aikeyboard.keyboard.container

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.sx.aikeyboard.keyboard.InputView

/**
 * A panel that InputViewParent shows: a keyboard container or an AI panel. [inputView] (also
 * [host]) receives its keys and texts.
 */
@SuppressLint("ViewConstructor")
open class BaseContainer(context: Context, @JvmField val inputView: InputView) : ConstraintLayout(context) {

    val host: InputView get() = inputView

    /** Builds or updates the keyboard of the container for the current input mode. */
    open fun refreshKeyboard() {
        updateSkbLayout()
    }

    open fun updateSkbLayout() {
    }

    /** Whether the container is kept and shown again, rather than built anew each time. */
    open fun isReusable(): Boolean = true
}
