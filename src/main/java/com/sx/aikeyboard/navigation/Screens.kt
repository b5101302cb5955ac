package com.sx.aikeyboard.navigation

/**
 * Targets of [AppNavigator]; [route] is the path [AppNavigator.navigateByPath] matches.
 */
enum class Screens(val route: String) {
    NONE("none"),
    HOME("home"),
    RECHARGE("recharge"),
    LOGIN("login"),
    GUIDE("guide"),
    REGISTER("register"),
    KEYBOARD_ACTIVATION("keyboard_activation"),
    PREVIEW_CHAT("preview_chat"),
    APP_UPDATE("app_update"),
}
