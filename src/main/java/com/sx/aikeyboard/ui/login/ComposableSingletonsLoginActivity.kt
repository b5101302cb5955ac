package com.sx.aikeyboard.ui.login

import androidx.compose.runtime.Composable

// 登录页面内容
val loginActivityContent: @Composable () -> Unit = {
    LoginScreen().Content()
}
