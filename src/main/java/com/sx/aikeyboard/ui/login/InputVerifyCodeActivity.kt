/*
 * Hosts the SMS code entry step of login. It reads the phone number and an optional pre-filled
 * code from the launching intent, shows InputVerifyCodeScreen with them, and reports page enter
 * and exit tracking events when the activity is created and destroyed.
 */
package com.sx.aikeyboard.ui.login

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.sx.aikeyboard.navigation.GlobalNavigationKoinComponent
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import dagger.hilt.android.AndroidEntryPoint
import org.koin.core.component.KoinComponent

/**
 * 输入验证码Activity
 */
@AndroidEntryPoint
class InputVerifyCodeActivity : Hilt_InputVerifyCodeActivity() , KoinComponent {

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Setting light status bars draws dark status bar icons, which stay readable over the
        // light login background drawn edge to edge.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // A missing phone extra becomes an empty string, but a missing auto-fill extra stays null,
        // so the input boxes skip auto-filling.
        val phone = intent.getStringExtra("login_phone_number") ?: ""
        val verifyCode = intent.getStringExtra("auto_fill_code")
        setContent {
            InputVerifyCodeScreen(phoneNumber = phone, autoFillCode = verifyCode).Content()
        }
        eventBuilder("login_page_enter").param("page_type", "verify_code").report()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBuilder("login_page_exit").param("page_type", "verify_code").report()
    }

    override fun onResume() {
        super.onResume()
        // Resets the global navigation component's updateViewModel each time this screen comes to
        // the foreground.
        GlobalNavigationKoinComponent.INSTANCE.updateViewModel.reset()
    }

}
