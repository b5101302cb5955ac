package com.sx.aikeyboard.ui.user

import com.sx.multiplatform.base.communication.Event
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.FlowCollector

/**
 * A non-MBTI event reaching emit throws ClassCastException, which ends collection of the whole
 * upstream.
 */
class MbtiSelectionFilter(
    private val downstream: FlowCollector<Events.SelectedMBTI>
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        // Upstream is already filtered to MBTI selections, so the cast is expected to hold
        downstream.emit(value as Events.SelectedMBTI)
    }
}
