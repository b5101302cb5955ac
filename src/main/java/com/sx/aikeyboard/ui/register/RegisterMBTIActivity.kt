/*
 * Hosts the MBTI step of registration as a Compose screen. It reports register_page_enter on
 * create and register_page_exit on destroy, both tagged page_type=mbti.
 */
package com.sx.aikeyboard.ui.register

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.android.framework.base.activity.BaseAppCompatActivity
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder

class RegisterMBTIActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is switched on before content is set, so the screen pads itself for the
        // system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            registerMbtiLambda()
        }
        eventBuilder("register_page_enter")
            .param("page_type", "mbti")
            .report()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBuilder("register_page_exit")
            .param("page_type", "mbti")
            .report()
    }
}
