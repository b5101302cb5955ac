/*
 * Carries one nullable value of any type as an Event.
 */
package com.sx.multiplatform.base.communication

/**
 * 事件包装器
 */
data class EventWarp<T>(
    var value: T? = null
) : Event {
    override fun from(): String {
        return super.from()
    }
}
