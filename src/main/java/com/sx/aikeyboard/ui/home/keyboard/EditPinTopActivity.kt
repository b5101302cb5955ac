/*
 * Shows the Compose content returned by getEditPinTopActivityLambda in an edge-to-edge activity.
 */
package com.sx.aikeyboard.ui.home.keyboard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.android.framework.base.activity.AutoViewBindingActivity

class EditPinTopActivity : AutoViewBindingActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate and setContent, so the window is already edge-to-edge
        // when content is attached.
        enableEdgeToEdge()

        super.onCreate(savedInstanceState)
        setContent(content = getEditPinTopActivityLambda())
    }
}
