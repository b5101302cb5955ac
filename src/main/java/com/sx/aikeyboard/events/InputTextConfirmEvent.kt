package com.sx.aikeyboard.events

/**
 * 输入文本确认
 */
class InputTextConfirmEvent : AbstractEvent()
