/*
 * Holds the flags and URL lists that WebViewSecurityManager reads when it configures a WebView,
 * filters URLs and cleans HTML, and offers three presets; being a data class, a preset can be
 * adjusted one field at a time with copy().
 */
package com.sx.android.framework.core.webview.security

/**
 * WebView安全配置
 */
data class SecurityConfig(
    val enableSafeBrowsing: Boolean = true, // 启用安全浏览
    val allowFileAccess: Boolean = false, // 允许文件访问
    val allowContentAccess: Boolean = true, // 允许内容访问
    val allowFileAccessFromFileURLs: Boolean = false, // 允许文件URL访问文件
    val allowUniversalAccessFromFileURLs: Boolean = false, // 允许文件URL访问所有源
    val enableXssAuditor: Boolean = true, // 启用XSS审计
    val allowMixedContent: Boolean = false, // 允许混合内容(HTTP/HTTPS)
    val checkUrlSafety: Boolean = true, // 检查URL安全性
    val urlWhitelist: List<String> = emptyList(), // URL白名单
    val urlBlacklist: List<String> = emptyList() // URL黑名单
) {
    /**
     * Strict differs from the constructor defaults only in allowContentAccess, which it sets to
     * false; permissive sets every boolean to its looser value, and all three presets leave both
     * URL lists empty.
     */
    companion object {
        /**
         * 创建默认安全配置
         */
        fun createDefault(): SecurityConfig {
            // Same as calling the constructor with no arguments, so every field takes its declared
            // default.
            return SecurityConfig()
        }
        
        /**
         * 创建宽松安全配置（较低安全性，更高灵活性）
         */
        fun createPermissive(): SecurityConfig {
            return SecurityConfig(
                enableSafeBrowsing = false,
                allowFileAccess = true,
                allowContentAccess = true,
                allowFileAccessFromFileURLs = true,
                allowUniversalAccessFromFileURLs = true,
                enableXssAuditor = false,
                allowMixedContent = true,
                checkUrlSafety = false
            )
        }
        
        /**
         * 创建严格安全配置（较高安全性，更多限制）
         */
        fun createStrict(): SecurityConfig {
            return SecurityConfig(
                enableSafeBrowsing = true,
                allowFileAccess = false,
                allowContentAccess = false,
                allowFileAccessFromFileURLs = false,
                allowUniversalAccessFromFileURLs = false,
                enableXssAuditor = true,
                allowMixedContent = false,
                checkUrlSafety = true
            )
        }
    }
}
