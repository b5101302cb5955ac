/*
 * Holds the launch screen until startup tasks have all finished and the user has agreed to the
 * compliance terms, showing a welcome privacy dialog first when that agreement is missing. Once
 * both signals arrive, proceedIfReady routes to the main screen when a local user exists, or
 * otherwise to the judicator flow, where the activity stays open until a LoginJudicatorReady event
 * finishes it.
 */
package com.sx.aikeyboard.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.sx.aikeyboard.events.LoginJudicatorReady
import com.sx.aikeyboard.multiplatform.navigateToJudicator
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.navigation.GlobalNavigationKoinComponent
import com.sx.aikeyboard.ui.login.WelcomePrivacyDialog
import com.sx.android.framework.base.global.AppCompliance
import com.sx.android.framework.base.perf.startup.AppStartup
import com.sx.android.framework.base.perf.startup.AsyncTaskCallback
import com.sx.framework.kotlin.multiplatform.core.global.AppEnv
import com.tencent.bugly.crashreport.CrashReport
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.koin.core.component.KoinComponent

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity(), AsyncTaskCallback, AppCompliance.ComplianceCallback , KoinComponent  {

    /**
     * Navigation needs two events: startup init finishing (onAllFinished) and compliance being agreed
     * (onAgreed). They may arrive in either order, so each sets its flag and then calls
     * proceedIfReady.
     */
    private var isInitFinished = false
    private var isComplianceCompleted = false
    /**
     * Set only when the welcome dialog is dismissed in this launch, so returning users who agreed
     * earlier never trigger the resource download from here.
     */
    private var isFirstCompliant = false

    @Inject
    lateinit var viewModel:SplashActViewModel

    override fun onAllFinished() {
        isInitFinished = true
        proceedIfReady()
    }

    override fun onAgreed() {
        isComplianceCompleted = true
        proceedIfReady()
    }

    /**
     * Per-task completions are ignored; only onAllFinished counts toward navigation.
     */
    override fun onFinish(taskName: String) {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        //启用anroid新版样式适配
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        GlobalNavigationKoinComponent.INSTANCE.updateViewModel.reset()

        // Close the activity when it was only brought to the front of an existing task
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // Returning before the callbacks below are registered means this instance never
            // navigates.
            finish()
            return
        }

        if (!AppCompliance.isUserAgreed()) {
            try {
                setContent {
                    // 使用remember保存对话框的状态
                    val showComplianceDialog = remember { mutableStateOf(true) }

                    // Dismissing only hides the dialog and sets isFirstCompliant; navigation still
                    // waits for onAgreed.
                    if (showComplianceDialog.value) {
                        WelcomePrivacyDialog(
                            onDismiss = {
                                // 用户确认了隐私政策
                                showComplianceDialog.value = false
                                isFirstCompliant = true
                            }
                        )
                    }
                }
            } catch (e: Throwable) {
                // Failures while building the dialog are reported to Bugly and swallowed, so the
                // registration below still runs; the stack trace is printed only in dev or debug
                // builds.
                if (AppEnv.isDevOrDebug()) {
                    e.printStackTrace()
                }
                CrashReport.postCatchedException(e)
            }
        }
        // Each callback sets its flag and calls proceedIfReady; onDestroy unregisters both so a
        // destroyed activity is not called back.
        AppStartup.addAsyncTaskCallback(this)
        AppCompliance.whenAgreed(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppStartup.removeAsyncTaskCallback(this)
        AppCompliance.removeCallback(this)
    }

    override fun onEventMainThread(event: Any) {
        if (event is LoginJudicatorReady) {
            finish()
        }
    }

    fun proceedIfReady() {
        // Whichever event arrives second passes this check: if onAgreed comes first, it finds
        // isInitFinished false and returns, then onAllFinished finds both flags true and
        // navigates.
        if (isInitFinished && isComplianceCompleted) {
            val checkUserInfo = viewModel.getCurUserInfo() //检测本地是否有用户信息
            if (checkUserInfo != null) {
                navigateToMain(false)
                finish()
            } else {
                navigateToJudicator(false, true)
                overridePendingTransition(0, 0)
                
                // 在完成初始化后启动资源下载（非阻塞）
                if (isFirstCompliant) {
                    viewModel.launchKeyboardResourceDownload()
                }
            }
        }
    }
}
