/*
 * Reacts to a failed one-click token by moving to the manual phone login screen. launchMain runs
 * the work: it hides the loading state, quits the login page, and opens /login/phoneLogin with
 * from_one_click_login_failed set to true. It then finishes the SDK's LoginAuthActivity if that
 * activity is current.
 */
package com.sx.aikeyboard.ui.login

import com.mobile.auth.gatewayauth.LoginAuthActivity
import com.sx.aikeyboard.coroutines.launchMain
import com.sx.aikeyboard.multiplatform.OnTokenFailedResult
import com.sx.framework.kotlin.multiplatform.core.global.AppContext
import com.therouter.TheRouter
import kotlinx.coroutines.flow.FlowCollector

class TokenFailedCollector(
        private val config: CustomXmlConfig,
) : FlowCollector<OnTokenFailedResult> {
    override suspend fun emit(value: OnTokenFailedResult) {
        onTokenFailed(value)
    }

    suspend fun onTokenFailed(it: OnTokenFailedResult) {
        try {
            //隐藏loading
            launchMain {
                config.viewModel.hideLoginLoading()
                config.viewModel.quitLoginPage()

                TheRouter.build("/login/phoneLogin")
                    .withBoolean("from_one_click_login_failed", true)
                    .navigation()

                // 关闭授权页 LoginAuthActivity
                AppContext.getCurrentActivity()?.let { curr ->
                    if (curr is LoginAuthActivity) {
                        curr.finish()
                    }
                }
            }
        } catch (e: Exception){
        }
    }
}
