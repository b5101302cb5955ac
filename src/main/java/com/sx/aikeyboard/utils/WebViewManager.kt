/*
 * Shows a web page as an overlay on top of an Activity and removes it again when the page asks to
 * close. showOverlay builds a ComposeView that hosts WebViewPage and attaches it to the Activity's
 * content root. The close callback passes that same view to removeOverlay, so each overlay removes
 * only itself.
 */
package com.sx.aikeyboard.utils

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.sx.aikeyboard.widget.WebViewPage
import com.sx.framework.kotlin.multiplatform.trace.log.Log

object WebViewManager {
    private const val TAG = "WebViewManager"

    /**
     * 显示WebView界面
     * @param activity 需要提供Activity来添加叠加层
     * @param url WebView要加载的URL
     */
    fun showOverlay(activity: Activity, url: String) {
        try {
            Log.d(TAG, "显示WebView叠加层: $url")
            
            // 创建Compose视图
            val composeView = ComposeView(activity)
            // The view is captured in the content lambda, so the close callback detaches exactly
            // this overlay instance.
            composeView.setContent {
                overlayContent(url, composeView)
            }
            
            // 将Compose视图添加到Activity的内容视图中
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            if (contentView != null) {
                contentView.addView(composeView)
                Log.d(TAG, "WebView叠加层添加成功")
            } else {
                Log.w(TAG, "无法获取Activity的根布局")
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed, and the caller gets no signal that nothing was
            // shown.
            Log.e(TAG, "显示WebView叠加层失败", e)
        }
    }


    /**
     * Compose界面内容
     * @param url WebView要加载的URL
     * @param webViewComposeView Compose视图对象，用于关闭时移除自身
     */
    @Composable
    private fun overlayContent(url: String, webViewComposeView: ComposeView) {
        WebViewPage(url, onClose = {
            removeOverlay(webViewComposeView)
        })
    }
    
    /**
     * 移除WebView叠加层
     * @param webViewComposeView 要移除的Compose视图对象
     */
    private fun removeOverlay(webViewComposeView: ComposeView) {
        Log.d(TAG, "关闭WebView叠加层")
        // If the view is already detached, the parent is null and closing does nothing.
        val parent = webViewComposeView.parent as? ViewGroup
        parent?.removeView(webViewComposeView)
    }
}
