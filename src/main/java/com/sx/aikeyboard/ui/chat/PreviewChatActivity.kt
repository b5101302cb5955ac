/*
 * Sets up a full-screen Compose page for trying out the keyboard. It also reports that the user
 * entered and left the page to KeyboardGuideManager, with the enter call in onCreate and the exit
 * call in onDestroy.
 */
package com.sx.aikeyboard.ui.chat

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import com.sx.aikeyboard.ai.components.guide.KeyboardGuideManager
import com.sx.aikeyboard.multiplatform.trackEnterExperienceKeyboardPage
import com.sx.android.framework.base.activity.AutoViewBindingActivity

class PreviewChatActivity : AutoViewBindingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // From API 30 (R) the window is not resized when the keyboard appears. Older versions
        // resize the window to make room for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        setContent(content = getPreviewContentLambda())
        trackEnterExperienceKeyboardPage()
        // This must stay paired with exitExperienceKeyboardPage in onDestroy, or the guide manager
        // will stay in the entered state.
        KeyboardGuideManager.INSTANCE.enterExperienceKeyboardPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        KeyboardGuideManager.INSTANCE.exitExperienceKeyboardPage()
    }
}
