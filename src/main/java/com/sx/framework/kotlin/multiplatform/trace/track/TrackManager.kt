/*
 * Keeps a shared list of named handlers and routes events to them; getInstance lazily builds one
 * shared instance. Every send path ends in dispatchToHandlers, which picks handlers by name and
 * calls trackEvent either on the caller's thread or in one coroutine per handler. A handler's
 * exception is printed and does not stop the other handlers.
 */
package com.sx.framework.kotlin.multiplatform.trace.track

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 消息管理器
 *
 */
class TrackManager {

    companion object {
        /**
         * The instance is built on the first getInstance call and reused afterwards.
         */
        private val instanceDelegate = lazy { create() }

        private fun create(): TrackManager {
            return TrackManager()
        }

        fun getInstance(): TrackManager = instanceDelegate.value
        fun obtainInstance(): TrackManager = getInstance()
    }

    private val handlers = mutableListOf<TrackHandler>()

    fun clear() = handlers.clear()

    fun getHandlers() = handlers.toList()

    fun addHandler(handler: TrackHandler) {
        // Names are unique: adding a second handler named "Server" keeps the first one and drops
        // the new one.
        if (handlers.any { it.name == handler.name }) {
            return
        }

        handlers.add(handler)
    }

    fun addHandlers(vararg handlers: TrackHandler) =
        handlers.forEach(::addHandler)

    fun dispatch(
        eventName: String,
        handlerNames: List<String>,
        strategy: TrackStrategy
    ) {
        // 调用转发链路
        dispatchToHandlers(
            eventName,
            emptyMap(),
            handlerNames,
            strategy
        )
    }

    fun dispatchToHandlers(
        eventName: String,
        properties: Map<String, Any>,
        handlerNames: List<String>,
        strategy: TrackStrategy
    ) {
        // Calls follow registration order, not handlerNames order; unknown names are skipped, and
        // repeated names still call a handler once.
        val targetHandlers = handlers.filter { handler ->
            handlerNames.contains(handler.name)
        }

        when (strategy) {
            TrackStrategy.SYNC -> {
                targetHandlers.forEach { h ->
                    try {
                        h.trackEvent(eventName, properties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            TrackStrategy.ASYNC -> {
                targetHandlers.forEach { h ->
                    coroutineScope.launch {
                        try {
                            h.trackEvent(eventName, properties)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Targets the names registered at call time, so handlers added later miss this event.
     */
    fun dispatchToAll(
        eventName: String,
        strategy: TrackStrategy
    ) = dispatchToHandlers(
        eventName,
        emptyMap(),
        handlers.map { it.name },
        strategy
    )

    fun dispatchAllWithProperties(
        eventName: String,
        properties: Map<String, Any>,
        strategy: TrackStrategy
    ) = dispatchToHandlers(
        eventName,
        properties,
        handlers.map { it.name },
        strategy
    )

    fun removeHandler(handlerName: String) {
        handlers.removeAll { it.name == handlerName }
    }

    /**
     * Async sends run on the IO dispatcher.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
}
