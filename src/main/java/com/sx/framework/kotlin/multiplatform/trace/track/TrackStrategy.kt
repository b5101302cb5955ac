package com.sx.framework.kotlin.multiplatform.trace.track

/**
 * 消息发送策略：SYNC 在调用线程执行，ASYNC 在 IO 协程中执行
 */
enum class TrackStrategy {
    SYNC,
    ASYNC
}
