/*
 * Passes events from senders to collectors through one shared flow; on filters it to one type.
 */
package com.sx.multiplatform.base.communication

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * 事件总线单例类
 *
 */
object EventBus {
    /**
     * 事件流
     */
    private val _events = MutableSharedFlow<Event>()

    /**
     * 事件观察流
     */
    val events: SharedFlow<Event> = _events.asSharedFlow()

    /**
     * 订阅事件
     */
    inline fun <reified T : Event> on(): Flow<T> {
        // Reified T allows this check, so the cast cannot fail.
        return events.filter { it is T }.map { it as T }
    }

    /**
     * 发送事件
     */
    suspend fun emit(event: Event) {
        // Without replay or buffer, this waits for current collectors; events sent before any
        // collect are dropped.
        _events.emit(event)
    }
}
