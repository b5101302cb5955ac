package com.sx.aikeyboard.application

import unnamed.FlowerTypefaceMode

/** The keyboard's app-wide switches that the toolbar shows: it offers no fancy typeface and no clipboard lock. */
object AppSettings {
    fun flowerTypefaceMode(): FlowerTypefaceMode = FlowerTypefaceMode.Disabled

    fun isClipboardLocked(): Boolean = false
}
