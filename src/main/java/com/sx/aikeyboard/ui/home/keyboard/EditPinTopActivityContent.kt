package com.sx.aikeyboard.ui.home.keyboard

import androidx.compose.runtime.Composable

/**
 * EditPinTopScreen 内容函数
 * 供 Activity 调用
 */
@Composable
fun EditPinTopActivityContent() {
    // Builds an EditPinTopScreen here and renders its Content.
    EditPinTopScreen().Content()
}

/**
 * 获取 EditPinTopScreen 内容
 */
fun getEditPinTopActivityLambda(): @Composable () -> Unit = {
    EditPinTopActivityContent()
}
