/*
 * Hosts the phone number entry step of login. It passes an intent flag, which says whether
 * one-click login failed before, into PhoneScreen and into the page enter event, and it reports a
 * page exit event when destroyed.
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
 * Phone login Activity - Entry point for phone input
 */
@AndroidEntryPoint
class PhoneLoginActivity : Hilt_PhoneLoginActivity(), KoinComponent {

    /**
     * Read from the intent on first use; a missing extra counts as false.
     */
    private val isFromOneClickLoginFailed: Boolean by lazy { intent.getBooleanExtra("from_one_click_login_failed", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        setContent {
            PhoneScreen(isFromOneClickLoginFailed).Content()
        }
        eventBuilder("login_page_enter")
            .param("page_type", "phone_login")
            .param("from_oneclick_failed", isFromOneClickLoginFailed)
            .report()
    }

    override fun onDestroy() {
        super.onDestroy()
        eventBuilder("login_page_exit").param("page_type", "phone_login").report()
    }

    override fun onResume() {
        super.onResume()
        // Resets the global navigation component's updateViewModel on every return to the
        // foreground.
        GlobalNavigationKoinComponent.INSTANCE.updateViewModel.reset()
    }
}
