/*
 * Hosts the settings Compose UI in an activity that draws edge to edge.
 */
package com.sx.aikeyboard.ui.user

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.android.framework.base.activity.AutoViewBindingActivity

class SettingsActivity : AutoViewBindingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so edge-to-edge is set up before the base activity
        // initializes.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            SettingsContent()
        }
    }
}
