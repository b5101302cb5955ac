/*
 * Decides the login path from one-click login support. In onCreate it attaches a OneClickInjector
 * to the Koin-provided LoginViewModel. On each resume it resets the one-click support state and
 * registers for support updates. When support is reported, it either starts the one-click token
 * flow or opens the /login/login route and finishes. In onDestroy it detaches the injector and
 * removes the OneClickLogin and AppCompliance callbacks.
 */
package com.sx.aikeyboard.ui.login

import android.os.Bundle
import com.sx.aikeyboard.events.LoginJudicatorReady
import com.sx.aikeyboard.ui.login.oneclick.OneClickInjector
import com.sx.aikeyboard.ui.login.oneclick.OneClickLogin
import com.sx.aikeyboard.ui.splash.SplashActViewModel
import com.sx.android.framework.base.global.AppCompliance
import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.framework.kotlin.multiplatform.trace.track.eventBuilder
import com.therouter.TheRouter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject as koinInject

/**
 * 根据一键登录支持情况分发登录流程的界面
 */
@AndroidEntryPoint
class LoginJudicatorActivity : Hilt_LoginJudicatorActivity(), KoinComponent, OneClickLogin.OneClickCallback ,  AppCompliance.ComplianceCallback{
    @Inject
    lateinit var viewModel: SplashActViewModel

    /**
     * Shared with the one-click flow: it is attached to the injector and passed to
     * startLoginAuthToken.
     */
    private val loginViewModel:LoginViewModel by koinInject()
    /**
     * Created on first use in onCreate; attach and detach are paired across onCreate and
     * onDestroy.
     */
    private val oneClickInjector:OneClickInjector by lazy { OneClickInjector() }

    private val TAG = "LoginJudicatorActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 从启动页跳转过来时取消转场动画
        if(intent.getBooleanExtra("from_splash", false)) {
            @Suppress("DEPRECATION")
            overridePendingTransition(0,0)
        }
        oneClickInjector.attach(loginViewModel)
        AppCompliance.whenAgreed(this)
        eventBuilder("login_page_enter").param("page_type", "login_judicator").report()
    }

    override fun onDestroy() {
        super.onDestroy()
        oneClickInjector.detach()
        OneClickLogin.removeCallback(this)
        AppCompliance.removeCallback(this)
        eventBuilder("login_page_exit").param("page_type", "login_judicator").report()
    }

    override fun onResume() {
        super.onResume()
        // The support state is reset before this activity is added as a callback again.
        OneClickLogin.resetSupportState()
        OneClickLogin.addCallback(this)
    }

    override fun onAgreed() {

    }

    override fun onSupportChanged(supported: Boolean) {
        LoginJudicatorReady().post()//发送准备就绪事件
        Log.d(TAG, "onOneClickInitCompleted support = $supported")
        eventBuilder("login_oneclick_support_check")
            .param("is_supported", supported)
            .report()
        if(supported) { //支持一键登录, 启动验证token
            // On this path the activity stays open while the token flow runs; only the unsupported
            // path finishes it.
            OneClickLogin.startLoginAuthToken(this, loginViewModel)
        }else {  //不支持一键登录，直接跳转登录界面
            // Opens the phone login route, then finishes so this routing screen is not left on the
            // back stack.
            TheRouter.build("/login/login").navigation()
            finish()
        }
    }

}
