/*
 * Hosts the gender step of registration as a Compose screen. Around the activity's lifetime it
 * reports page-enter and page-exit events tagged page_type=gender, and it also calls the
 * gender-page entry tracker.
 */
package com.sx.aikeyboard.ui.register

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.multiplatform.trackEnterSelectGenderPage
import com.sx.android.framework.base.activity.BaseAppCompatActivity
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder

class RegisterGenderActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before setContent, so the screen draws behind the system bars and pads itself for
        // them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            registerGenderLambda()
        }
        trackEnterSelectGenderPage()
        eventBuilder("register_page_enter")
            .param("page_type", "gender")
            .report()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBuilder("register_page_exit")
            .param("page_type", "gender")
            .report()
    }
}
