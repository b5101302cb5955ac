package com.sx.android.framework.core.webview;

/**
 * WebView 模块资源 ID 类
 */
public final class WebViewResourceIds {
}
