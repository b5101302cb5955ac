/*
 * Analytics sink. name defaults to getPlatformName(), and property values passed to trackEvent may
 * be null.
 */
package com.sx.framework.kotlin.multiplatform.trace.track

/**
 * 消息处理链路：按名称（平台名）注册到 [TrackManager]
 */
interface TrackHandler {

    val name: String
        get() = getPlatformName()

    fun getPlatformName(): String

    fun trackEvent(eventName: String, properties: Map<String, Any?>)
}
