/*
 * Event with confirmed text (default empty) and the InputType it came from.
 */
package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.InputType

data class InputConfirmEvent(
    val text: String = "",
    val from: InputType
) : AbstractEvent()
