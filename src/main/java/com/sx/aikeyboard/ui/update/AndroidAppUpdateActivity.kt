/*
 * Hosts the app-update dialogs from AppUpdateContent full screen and clears update state when the
 * activity really finishes.
 */
package com.sx.aikeyboard.ui.update

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.routers.GlobalRouterKoinComponent
import androidx.compose.runtime.Composable

class AndroidAppUpdateActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            AppUpdateContent()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipping this on rotation keeps the stored update info alive; clearing it otherwise lets
        // AppUpdateChecker show this screen again on a later 701 code.
        if (!isChangingConfigurations) {
            GlobalRouterKoinComponent.INSTANCE.getUpdateViewModel().reset()
            AppInfoManager.clearAppUpdateInfo()
        }
    }

}

internal fun getAppUpdateScreenLambda() : @Composable () -> Unit = { AppUpdateScreen().Content() }
