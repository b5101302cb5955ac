package com.sx.aikeyboard.events

/**
 * 登录分流页已就绪
 */
class LoginJudicatorReady : AbstractEvent()
