package com.sx.aikeyboard.multiplatform

import com.sx.multiplatform.base.communication.Event

/**
 * 一键登录取号失败：运营商返回的内部错误码
 */
class OnTokenFailedResult(
    var innerCode: String? = null
) : Event
