/*
 * Describes one navigation request as an immutable value holding a target screen, string params
 * and stack-mode flags, stamped with a creation time and an id. The default id differs per
 * instance, so equal-looking requests still compare unequal.
 */
@file:OptIn(ExperimentalTime::class)

package com.sx.aikeyboard.navigation

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

/**
 * 导航事件
 * 表示一个导航操作请求
 */
data class NavigationEvent(
    /**
     * 目标页面
     */
    val screen: Screens? = Screens.NONE,
    
    /**
     * 参数Map
     */
    val params: Map<String, String> = emptyMap(),
    
    /**
     * 是否使用 replace 导航（替换当前页面）
     */
    val replace: Boolean = false,
    
    /**
     * 是否使用 replaceAll 导航（替换所有页面）
     */
    val replaceAll: Boolean = false,

    /**
     * 是否单例导航 / 是否清空页面栈
     */
    val singleTop: Boolean = false,
    val clearStack: Boolean = false,
    
    /**
     * 事件创建时间戳
     */
    val timestamp: Long = Clock.System.now().toEpochMilliseconds(),
    
    /**
     * 事件唯一标识
     */
    val eventId: String = nextEventId()
) {
    companion object {
        private var counter = 0L
        
        /**
         * 生成唯一的事件ID
         */
        private fun nextEventId(): String {
            // The companion counter is shared across all events; e.g. the third event at 1000 ms
            // gets "nav_3_1000".
            counter++
            return "nav_${counter}_${Clock.System.now().toEpochMilliseconds()}"
        }
    }
}
