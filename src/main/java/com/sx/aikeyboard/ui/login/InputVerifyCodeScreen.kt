package com.sx.aikeyboard.ui.login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.sx.aikeyboard.multiplatform.navigateToGenderSelect
import com.sx.aikeyboard.multiplatform.navigateToMain
import com.sx.aikeyboard.ui.AbstractScreen
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 输入短信验证码Screen  这个界面 不开放页面离开事件
 * @param phoneNumber String
 * @param autoFillCode String?
 */
class InputVerifyCodeScreen(val phoneNumber: String, val autoFillCode: String? = null) : AbstractScreen(), KoinComponent {

    @Composable
    override fun Content() {
        val viewModel: LoginViewModel by inject()
        val user by viewModel.user.collectAsState()
        InputVerifyCodeContent(phoneNumber, viewModel, autoFillCode)
        // 拿到user后：如果user需要注册，跳转性别选择界面
        // 如果用户不需要注册，则先提交用户信息, 然后跳转main
        user?.let {
            if(it.needRegister()) {
                navigateToGenderSelect()
            }else {
                // Main is opened only from the commit callback, after the user info has been
                // submitted.
                viewModel.commitUserInfoNow(it){
                    navigateToMain(true)
                }
            }
        }

    }
}
