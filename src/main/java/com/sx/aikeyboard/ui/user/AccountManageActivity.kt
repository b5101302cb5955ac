/*
 * Activity that hosts ManageScreen as its Compose content. Edge-to-edge drawing is enabled before
 * the base onCreate runs.
 */
package com.sx.aikeyboard.ui.user

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import com.sx.android.framework.base.activity.AutoViewBindingActivity

class AccountManageActivity : AutoViewBindingActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // 启用边到边显示，让内容延伸到状态栏和导航栏区域
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            ManageScreen().Content()
        }
    }
}
