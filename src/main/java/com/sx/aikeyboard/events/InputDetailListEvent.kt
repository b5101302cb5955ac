/*
 * Event carrying text, a list of ReplyDetail items and the source InputType.
 */
package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.InputType
import com.sx.business.domain.model.ai.ReplyDetail

data class InputDetailListEvent(
    val text: String,
    val details: List<ReplyDetail>,
    val from: InputType
) : AbstractEvent()
