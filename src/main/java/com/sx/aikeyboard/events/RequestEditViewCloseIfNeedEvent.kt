package com.sx.aikeyboard.events

/**
 * 请求关闭正在显示的编辑视图
 */
class RequestEditViewCloseIfNeedEvent : AbstractEvent()
