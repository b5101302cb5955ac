/*
 * Checks that an event built with eventBuilder and one property reaches a TrackHandler added to
 * Track. The handler's platform name is then used to remove it.
 */
package com.sx.framework.kotlin.multiplatform.trace.track

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackTest {
    @Test
    fun builtEventReachesTheTrackHandler() {
        // Delivery may come on another thread, so a latch with a five-second limit waits for it
        // rather than checking at once.
        val received = CountDownLatch(1)
        var event: Pair<String, Map<String, Any?>>? = null
        Track.addHandler(object : TrackHandler {
            override fun getPlatformName() = "Test"
            override fun trackEvent(eventName: String, properties: Map<String, Any?>) {
                // toMap takes a copy, so the assertion sees the properties as they were at
                // delivery.
                event = eventName to properties.toMap()
                received.countDown()
            }
        })

        eventBuilder("register_page_enter").with("page_type", "age").track()

        assertTrue(received.await(5, TimeUnit.SECONDS))
        assertEquals("register_page_enter" to mapOf("page_type" to "age"), event)
        // Removal is by platform name, and it only runs when both assertions pass.
        Track.removeHandler("Test")
    }
}
