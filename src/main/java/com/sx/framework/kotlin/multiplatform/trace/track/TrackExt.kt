package com.sx.framework.kotlin.multiplatform.trace.track

/**
 * 开始消息发送的构造器
 *
 */
fun eventBuilder(eventName: String): TrackEventBuilder = TrackEventBuilder(eventName)
