package com.sx.aikeyboard.ui.login.oneclick

/**
 * Result codes of the carrier one-click SDK that OneClickLogin tells apart.
 */
enum class TokenResultType(val code: String) {
    GET_TOKEN_SUCCESS("600000"),
    TERMINAL_SUPPORTS_AUTH("600024"),
}
