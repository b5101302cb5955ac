/*
 * Wraps an event flow so that each collection runs through MbtiEventFilter, and only MBTI
 * selection events reach the collector.
 */
package com.sx.aikeyboard.ui.user

import com.sx.multiplatform.base.communication.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MbtiEventFlow(private val upstream: Flow<Event>) : Flow<Event> {
    override suspend fun collect(collector: FlowCollector<Event>) {
        upstream.collect(MbtiEventFilter(collector))
    }
}
