/*
 * Event telling subscribers, by PageFrom, that a refresh for types is needed.
 */
package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.PageFrom

data class NeedRefreshForTypeEvent(
    val from: PageFrom
) : AbstractEvent()
