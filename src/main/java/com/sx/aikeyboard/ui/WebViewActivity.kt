/*
 * Shows a Compose web page for the URL passed in the web_view_url intent extra, and finishes the
 * activity when the page asks to close.
 */
package com.sx.aikeyboard.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.sx.aikeyboard.widget.WebViewPage
import com.sx.android.framework.base.activity.AutoViewBindingActivity

class WebViewActivity : AutoViewBindingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // 启用边缘到边缘显示
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        
        // 从 Intent 中获取 URL
        val url = intent.getStringExtra("web_view_url") ?: ""
        
        // 设置 Compose 内容
        setContent {
            WebViewPage(
                url = url,
                onClose = { finish() }
            )
        }
    }
}
