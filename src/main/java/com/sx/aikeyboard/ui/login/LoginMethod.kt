/*
 * String constants naming each login method.
 */
package com.sx.aikeyboard.ui.login

/**
 * 登录方式常量
 */
class LoginMethod {
    companion object {
        const val NATIVE_PHONE = "native_phone"
        const val APPLE = "apple"
        const val WECHAT = "wechat"
        const val PHONE = "phone"
        const val NONE = "none"
    }
}
