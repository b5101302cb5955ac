/*
 * Holds an id, a name and an optional URL; nameText returns nameValue.
 */
package com.sx.aikeyboard.ui.home.keyboard

data class PinTopItem(
    val idText: String,
    val nameValue: String,
    val urlValue: String? = null// 可空的URL
) {
    val nameText: String
        get() = nameValue
}
