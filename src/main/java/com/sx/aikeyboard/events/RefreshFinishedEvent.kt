/*
 * Event telling subscribers, by PageFrom, that a refresh has finished.
 */
package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.PageFrom

data class RefreshFinishedEvent(
    val from: PageFrom
) : AbstractEvent()
