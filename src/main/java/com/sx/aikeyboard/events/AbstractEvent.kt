/*
 * Base class for events that post themselves on the default EventBus, and each post is then
 * logged.
 */
package com.sx.aikeyboard.events

import com.sx.framework.kotlin.multiplatform.trace.log.logInfoFor
import org.greenrobot.eventbus.EventBus

abstract class AbstractEvent {
    fun post() {
        EventBus.getDefault().post(this)
        "communication-eventbus".logInfoFor("post event: $this")
    }

    /**
     * Data class subclasses generate their own toString, which replaces this one.
     */
    override fun toString(): String {
        return this.javaClass.simpleName
    }
}
