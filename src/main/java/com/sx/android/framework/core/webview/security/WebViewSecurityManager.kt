/*
 * Applies a SecurityConfig to WebView settings, decides whether a URL may load, strips script-like
 * text from HTML and lists risky settings found on a WebView. A single process-wide instance from
 * getInstance holds the current config, which initialize and updateConfig both replace.
 * configureWebView copies the flags into WebSettings only at the moment it is called, so a config
 * change must come first to reach a given WebView. The URL checks and sanitizeHtml read the config
 * on every call.
 */
package com.sx.android.framework.core.webview.security

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.regex.Pattern

/**
 * WebView安全管理器
 * 用于提供WebView的安全策略和功能
 */
class WebViewSecurityManager private constructor() {

    private var config = SecurityConfig.createDefault()
    
    // 危险协议列表
    private val dangerousProtocols = listOf(
        "file://", 
        "content://"
    )
    
    // 危险JavaScript模式
    private val dangerousJsPatterns = listOf(
        Pattern.compile("<script[^>]*>.*?</script>", Pattern.CASE_INSENSITIVE or Pattern.DOTALL),
        Pattern.compile("javascript:", Pattern.CASE_INSENSITIVE),
        Pattern.compile("on\\w+\\s*=", Pattern.CASE_INSENSITIVE)
    )
    
    /**
     * 配置WebView安全设置
     */
    fun configureWebView(webView: WebView) {
        val settings = webView.settings
        
        // 配置文件访问
        settings.setAllowFileAccess(config.allowFileAccess)
        settings.setAllowContentAccess(config.allowContentAccess)
        
        // 配置文件访问安全设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(config.allowFileAccessFromFileURLs)
            settings.setAllowUniversalAccessFromFileURLs(config.allowUniversalAccessFromFileURLs)
        }
        
        // 配置混合内容（HTTP/HTTPS）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode =
                if (config.allowMixedContent) android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                else android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        
        // 配置安全浏览功能（API 26+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.safeBrowsingEnabled = config.enableSafeBrowsing
        }
        
        // 禁用保存密码（安全考虑）
        settings.savePassword = false
        
        // 配置WebView后的回调
        onSettingsApplied(webView)
    }
    
    /**
     * 获取当前安全配置
     */
    fun getConfig(): SecurityConfig {
        return config
    }
    
    /**
     * 初始化安全配置，未指定时使用默认配置
     */
    fun initialize(config: SecurityConfig = SecurityConfig.createDefault()) {
        this.config = config
    }
    
    /**
     * 检查URL是否被列入黑名单
     */
    fun isBlacklisted(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        
        val blacklist = config.urlBlacklist
        if (blacklist.isNullOrEmpty()) return false
        
        return blacklist.any { blackListed ->
            url.contains(blackListed, ignoreCase = true)
        }
    }
    
    /**
     * 检查URL是否在白名单中
     */
    fun isWhitelisted(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        
        val whitelist = config.urlWhitelist
        if (whitelist.isNullOrEmpty()) return true // 如果没有白名单，默认不限制
        
        // Unlike the blacklist, entries here are prefixes checked through matchesUrlPrefix.
        return whitelist.any { whiteListed ->
            matchesUrlPrefix(url, whiteListed)
        }
    }
    
    /**
     * 判断URL是否以白名单前缀开头，且前缀结束于URL的边界处
     */
    private fun matchesUrlPrefix(url: String, prefix: String): Boolean {
        if (!url.startsWith(prefix, ignoreCase = true)) return false
        // An empty prefix matches every URL, and an exact match needs no boundary check.
        if (prefix.isEmpty() || url.length == prefix.length) return true
        // A prefix that already ends in a separator such as "/" or "=" is its own boundary.
        if (prefix.last() in "/?#&=:") return true
        return when (url[prefix.length]) {
            '/', '?', '#' -> true
            ':' -> {
                val rest = url.substring(prefix.length + 1)
                val end = rest.indexOfFirst { it == '/' || it == '?' || it == '#' }
                val port = if (end >= 0) rest.substring(0, end) else rest
                port.isNotEmpty() && port.all { it.isDigit() }
            }
            else -> false
        }
    }
    
    /**
     * 检查URL是否允许访问（黑名单、白名单及危险协议）
     */
    fun isUrlAllowed(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // With checking off, the blacklist, whitelist and protocol rules are all skipped; only a
        // null or empty URL is refused.
        if (!config.checkUrlSafety) return true
        
        // 检查黑名单
        val blacklist = config.urlBlacklist
        if (!blacklist.isNullOrEmpty() && blacklist.any { blackListed ->
                url.contains(blackListed, ignoreCase = true)
            }) return false
        
        // 检查白名单
        val whitelist = config.urlWhitelist
        if (!whitelist.isNullOrEmpty()) {
            // A non-empty whitelist decides alone, so the dangerous-protocol rule below applies
            // only when no whitelist is set.
            return whitelist.any { whiteListed ->
                matchesUrlPrefix(url, whiteListed)
            }
        }
        
        // 检查危险协议
        if (dangerousProtocols.any { protocol ->
                url.startsWith(protocol, ignoreCase = true)
            }) {
            return config.allowFileAccess // 只有在允许文件访问时才允许文件协议
        }
        
        return true
    }
    
    /**
     * 设置应用后的回调，当前不做额外处理
     */
    fun onSettingsApplied(webView: WebView) {
    }
    
    /**
     * 清理HTML内容，移除危险脚本
     */
    fun sanitizeHtml(html: String): String {
        if (!config.enableXssAuditor) return html
        
        var sanitized = html
        
        // 移除可能的XSS脚本
        dangerousJsPatterns.forEach { pattern ->
            sanitized = pattern.matcher(sanitized).replaceAll("")
        }
        
        return sanitized
    }
    
    /**
     * 更新安全配置
     */
    fun updateConfig(config: SecurityConfig) {
        this.config = config
    }
    
    /**
     * 获取安全警告
     * 检查WebView当前配置，返回安全隐患列表
     */
    fun getSecurityWarnings(webView: WebView): List<String> {
        val warnings = mutableListOf<String>()
        val settings = webView.settings
        
        // File-URL access is reported only when JavaScript is on and checkUrlSafety is set; all
        // checks read the live WebSettings, so changes made after configureWebView show up here.
        if (settings.javaScriptEnabled && config.checkUrlSafety) {
            if (settings.allowFileAccessFromFileURLs) {
                warnings.add("JavaScript enabled with file access from file URLs")
            }
            
            if (settings.allowUniversalAccessFromFileURLs) {
                warnings.add("JavaScript enabled with universal access from file URLs")
            }
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (settings.mixedContentMode == android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW) {
                warnings.add("Mixed content always allowed (security risk)")
            }
        }
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!settings.safeBrowsingEnabled) {
                warnings.add("Safe browsing disabled")
            }
        }
        
        return warnings
    }
    
    companion object {
        @Volatile
        private var instance: WebViewSecurityManager? = null
        
        fun getInstance(): WebViewSecurityManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second null check inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: WebViewSecurityManager().also { instance = it }
            }
        }
    }
}
