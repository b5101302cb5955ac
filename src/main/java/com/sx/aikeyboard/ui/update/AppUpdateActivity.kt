/*
 * Works as a trampoline: every launch or new intent resets the update view model, opens the main
 * screen and finishes itself, so it never shows its own content.
 */
package com.sx.aikeyboard.ui.update

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.routers.GlobalRouterKoinComponent

/**
 * AppUpdateActivity
 * 重置升级状态并返回主页面
 */
class AppUpdateActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        GlobalRouterKoinComponent.INSTANCE.getUpdateViewModel().reset()
        navigateToMainAndFinish()
    }

    /**
     * Delivered when an existing instance is reused, so the same reset-and-leave path must run
     * here too.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Reset state
        GlobalRouterKoinComponent.INSTANCE.getUpdateViewModel().reset()
        navigateToMainAndFinish()
    }

    fun navigateToMainAndFinish() {
        navigateToMain(false)
        finish()
    }

}
