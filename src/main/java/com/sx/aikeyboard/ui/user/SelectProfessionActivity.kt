/*
 * Shows SelectProfessionScreen in an edge-to-edge activity, passing it the "profession" extra, and
 * reports entry to the occupation selection page.
 */
package com.sx.aikeyboard.ui.user

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.multiplatform.trackEnterSelectOccupationPage
import com.sx.android.framework.base.activity.BaseAppCompatActivity

class SelectProfessionActivity : BaseAppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing extra becomes the text "null", not null.
        val profession = intent?.getStringExtra("profession").toString()
        setContent {
            SelectProfessionScreen(profession).Content()
        }
        // Runs on every onCreate, so a recreated activity reports the entry again.
        trackEnterSelectOccupationPage()
    }
}
