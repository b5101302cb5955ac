/*
 * Shows InviteCodeScreen by calling its Content() directly as this activity's Compose content.
 * Unlike the other activities here, it extends BaseAppCompatActivity.
 */
package com.sx.aikeyboard.ui.user

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.android.framework.base.activity.BaseAppCompatActivity

class InviteCodeActivity : BaseAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            InviteCodeScreen().Content()
        }
    }

}
