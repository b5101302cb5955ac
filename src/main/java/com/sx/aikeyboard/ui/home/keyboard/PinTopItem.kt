package com.sx.aikeyboard.ui.home.keyboard

data class PinTopItem(
    val id: String,
    val name: String,
    val url: String? = null// 可空的URL
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val nameValue: String
        get() = name
}
