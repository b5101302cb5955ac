package com.sx.aikeyboard.ui.register

import androidx.compose.runtime.Composable

// Root content of the gender registration page
val `registerGenderLambda`: @Composable () -> Unit = {
    RegisterGenderScreen().Content()
}
