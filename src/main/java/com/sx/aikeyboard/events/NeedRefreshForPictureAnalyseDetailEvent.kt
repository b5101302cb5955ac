package com.sx.aikeyboard.events

/**
 * 通知截图分析详情刷新
 */
class NeedRefreshForPictureAnalyseDetailEvent : AbstractEvent()
