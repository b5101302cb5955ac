package com.sx.aikeyboard.multiplatform

/**
 * 一键登录取号成功：运营商返回的 token
 */
class OnTokenSuccessResult(
    var token: String? = null
)
