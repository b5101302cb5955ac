/*
 * A plain two-value enum with no data of its own.
 */
package com.sx.aikeyboard.ui.payment.membership

/**
 * 离开会员页面的原因，返回页面时据此决定是否弹出红包领取弹窗
 */
enum class PageLeaveReason {
    NONE,
    WE_CHAT
}
