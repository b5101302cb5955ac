package com.sx.android.framework.core.webview.cookie

/**
 * Holds settings for whether cookies are accepted and what is cleared at startup; both removal
 * flags default to off. The factories differ only in third-party acceptance: the default and
 * accept-only configs reject it, while accept-all allows it.
 */
data class CookieConfig(
    val acceptCookie: Boolean = true,
    val acceptThirdPartyCookies: Boolean = false,
    val removeSessionCookiesOnStartup: Boolean = false,
    val removeAllCookiesOnStartup: Boolean = false
) {
    companion object {
        fun createDefault(): CookieConfig = CookieConfig()
        fun createAcceptAllCookies(): CookieConfig {
            return CookieConfig(
                acceptCookie = true,
                acceptThirdPartyCookies = true
            )
        }

        fun createAcceptCookiesOnly(): CookieConfig {
            return CookieConfig(
                acceptCookie = true,
                acceptThirdPartyCookies = false
            )
        }
    }
}
