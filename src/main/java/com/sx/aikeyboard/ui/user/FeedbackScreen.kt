/*
 * Starts a new Voyager Navigator with ReportScreen as its first screen, so the feedback form runs
 * inside that stack.
 */
package com.sx.aikeyboard.ui.user

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import com.sx.aikeyboard.ui.home.profile.ReportScreen

/**
 * 意见反馈页面：ReportScreen 的输入与提交，放在它所需的 Navigator 中
 */
@Composable
fun FeedbackScreen() {
    Navigator(ReportScreen())
}
