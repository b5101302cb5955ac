/*
 * Event with text or a delete flag (defaults empty, false) and source InputType.
 */
package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.InputType

data class InputBackEvent(
    val text: String = "",
    val isDelete: Boolean = false,
    val from: InputType
) : AbstractEvent()
