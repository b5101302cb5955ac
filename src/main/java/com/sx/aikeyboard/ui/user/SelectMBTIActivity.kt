/*
 * Shows SelectMbtiScreen in an edge-to-edge activity, passing it the "mbti" string extra from the
 * launching intent.
 */
package com.sx.aikeyboard.ui.user

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.ui.register.SelectMbtiScreen
import com.sx.android.framework.base.activity.BaseAppCompatActivity

class SelectMBTIActivity : BaseAppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A missing extra gives the text "null", because toString is called on the nullable
        // result.
        val mbti = intent?.getStringExtra("mbti").toString()
        setContent {
            SelectMbtiScreen(mbti).Content()
        }
    }
}
