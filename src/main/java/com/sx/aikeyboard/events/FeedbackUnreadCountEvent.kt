package com.sx.aikeyboard.events

/**
 * 未读反馈数量变化
 */
data class FeedbackUnreadCountEvent(
    val count: Long
) : AbstractEvent()
