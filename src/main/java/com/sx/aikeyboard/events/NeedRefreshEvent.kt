package com.sx.aikeyboard.events

import com.sx.aikeyboard.ai.common.model.PageFrom

/**
 * 通知回复列表刷新
 */
data class NeedRefreshEvent(
    val from: PageFrom
) : AbstractEvent()
