package com.sx.aikeyboard.events

/**
 * 通知截图分析类型列表刷新
 */
class NeedRefreshForPictureAnalyseTypeEvent : AbstractEvent()
