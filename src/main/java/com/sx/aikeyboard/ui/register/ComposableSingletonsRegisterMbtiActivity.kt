package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable

// Root content of the MBTI registration page
val `registerMbtiLambda`: @Composable () -> Unit = {
    RegisterMbtiScreen().Content()
}
