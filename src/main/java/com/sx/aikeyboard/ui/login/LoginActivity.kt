/*
 * Hosts the main login screen. It renders LoginScreen, registers itself as an AppCompliance
 * callback until it is destroyed, and reports page enter and exit tracking events.
 */
package com.sx.aikeyboard.ui.login

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.sx.aikeyboard.navigation.GlobalNavigationKoinComponent
import com.sx.android.framework.base.global.AppCompliance
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.tencent.bugly.crashreport.CrashReport
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Login Activity - Entry point for login
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(), AppCompliance.ComplianceCallback {

    @Inject
    lateinit var viewModel: LoginActViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // A Throwable thrown while setting the content is caught here. The stack trace is printed
        // only in dev or debug builds, the error is posted to the crash reporter, and onCreate
        // continues.
        try {
            setContent {
                LoginScreen().Content()
            }
        }catch (th:Throwable) {
            if(AppEnv.isDevOrDebug())th.printStackTrace()
            CrashReport.postCatchedException(th)
        }

        // Registers this activity with AppCompliance; the matching removeCallback runs in
        // onDestroy.
        AppCompliance.whenAgreed(this)
        eventBuilder("login_page_enter").param("page_type", "login_main").report()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppCompliance.removeCallback(this)
        eventBuilder("login_page_exit").param("page_type", "login_main").report()
    }

    override fun onAgreed() {
    }

    override fun onResume() {
        super.onResume()
        // Resets the global navigation component's updateViewModel on every return to the
        // foreground.
        GlobalNavigationKoinComponent.INSTANCE.updateViewModel.reset()
    }
}
