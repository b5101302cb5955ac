/*
 * Turns an event flow into a flow of MBTI selections by casting each event, so the upstream must
 * carry only MBTI selections, such as an MbtiEventFlow.
 */
package com.sx.aikeyboard.ui.user

import com.sx.multiplatform.base.communication.Event
import com.sx.multiplatform.base.communication.Events
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MbtiSelectionFlow(private val upstream: Flow<Event>) : Flow<Events.SelectedMBTI> {
    override suspend fun collect(collector: FlowCollector<Events.SelectedMBTI>) {
        upstream.collect(MbtiSelectionFilter(collector))
    }
}
