/*
 * Wraps a single MBTI code string in a data class, so two instances compare by value.
 */
package com.sx.aikeyboard.ui.register

data class MbtiType(val code: String)
