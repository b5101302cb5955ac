/*
 * Hosts the age-selection screen and brackets its lifetime with analytics: onCreate sets the
 * Compose content and sends enter events, and onDestroy sends the matching exit event.
 */
package com.sx.aikeyboard.ui.register

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.multiplatform.trackEnterSelectAgePage
import com.sx.android.framework.base.activity.BaseAppCompatActivity
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder

class RegisterAgeActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            RegisterAgeScreen().Content()
        }
        trackEnterSelectAgePage()
        eventBuilder("register_page_enter").add("page_type", "age").send()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same page_type value as the enter event in onCreate so the two events can be
        // paired.
        eventBuilder("register_page_exit").add("page_type", "age").send()
    }
}
