package com.sx.aikeyboard.ui.login.oneclick

/**
 * Token结果数据类
 */
data class TokenResultData(
    val carrierFailedResultData: String,
    val code: String,
    val msg: String,
    val requestCode: String,
    val requestId: String,
    val vendorName: String,
    val token: String,
)
