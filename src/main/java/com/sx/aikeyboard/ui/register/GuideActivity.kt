/*
 * Hosts the onboarding guide: the activity turns on edge-to-edge drawing and then sets
 * GuideScreen's content as its whole Compose UI.
 */
package com.sx.aikeyboard.ui.register

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.ui.guide.GuideScreen
import com.sx.android.framework.base.activity.BaseAppCompatActivity

class GuideActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            GuideScreen().Content()
        }
    }
}
