/*
 * Event carrying text, a list of ReplyType entries and the source InputType.
 */
package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.business.domain.model.ai.ReplyType

data class InputTypeListEvent(
    val text: String,
    val types: List<ReplyType>,
    val from: InputType
) : AbstractEvent()
