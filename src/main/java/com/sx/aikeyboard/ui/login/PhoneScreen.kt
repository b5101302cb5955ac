package com.sx.aikeyboard.ui.login

import androidx.compose.runtime.Composable
import com.sx.aikeyboard.ui.AbstractScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 手机号登录页面
 * 参数：fromOneClickLoginFailed 是否从"一键登录"失败跳转而来
 */
class PhoneScreen(private val fromOneClickLoginFailed: Boolean = false) : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        // Whether this is a shared or new instance depends on the Koin definition of
        // LoginViewModel.
        val vm: LoginViewModel by inject()
        PhoneLoginContent(viewModel = vm, fromOneClickLoginFailed)
    }
}
