/*
 * Sends tracking events to the backend: trackEvent drops null property values, then passes the
 * event name and the remaining pairs to the injected TraceRepository inside launchIo.
 */
package com.sx.aikeyboard.trace

import com.sx.aikeyboard.coroutines.launchIo
import com.sx.framework.kotlin.multiplatform.trace.track.TrackHandler
import com.sx.multiplatform.domain.repository.TraceRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 服务端埋点上报处理器：事件经数据层的 [TraceRepository] 上报到后端（api/base/trace/event）
 */
class ServerTrackHandler : TrackHandler, KoinComponent {

    /**
     * Koin resolves this lazily on first access, so the repository must be registered before the
     * first event is tracked.
     */
    private val traceRepository: TraceRepository by inject()

    override fun getPlatformName(): String = "Server"

    override fun trackEvent(eventName: String, properties: Map<String, Any?>) {
        // Null values are left out; the repository sends the others as strings.
        val params = properties.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        launchIo {
            traceRepository.trackEvent(eventName, params)
        }
    }
}
