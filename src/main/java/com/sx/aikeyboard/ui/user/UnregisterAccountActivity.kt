/*
 * Hosts the account-deletion Compose screen in an activity that draws edge to edge.
 */
package com.sx.aikeyboard.ui.user

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.android.framework.base.activity.AutoViewBindingActivity

class UnregisterAccountActivity : AutoViewBindingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // The screen is constructed directly here and only its Content is composed, so each
            // recomposition of this block builds a new instance.
            AccountDeletionScreen().Content()
        }
    }
}
