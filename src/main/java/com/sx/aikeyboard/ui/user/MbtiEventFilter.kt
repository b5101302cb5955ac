/*
 * Passes only MBTI selection events from the upstream on to the wrapped collector and silently
 * drops every other event.
 */
package com.sx.aikeyboard.ui.user

import com.sx.multiplatform.base.communication.Event
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.FlowCollector

class MbtiEventFilter(private val downstream: FlowCollector<Event>) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        if (value is Events.SelectedMBTI) {
            downstream.emit(value)
        }
    }
}
