package com.sx.multiplatform.base.communication

/**
 * 事件基类接口，[EventBus] 传递的所有事件都实现它
 */
interface Event {
    /**
     * 事件来源
     */
    fun from(): String = this::class.simpleName ?: ""
}
