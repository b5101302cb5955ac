package com.sx.framework.kotlin.multiplatform.trace.track

/**
 * 消息发送的构造器
 *
 */
class TrackEventBuilder(private val eventName: String) {

    /**
     * This map itself, not a copy, reaches the handlers. An async handler may read it later, so
     * later with() calls can change what it sees.
     */
    private val properties = mutableMapOf<String, Any>()

    /**
     * 添加一个键值对
     *
     */
    fun with(key: String, value: Any): TrackEventBuilder {
        // A repeated key overwrites the earlier value.
        properties[key] = value
        return this
    }

    fun param(key: String, value: Any): TrackEventBuilder = with(key, value)

    fun addParam(key: String, value: Any): TrackEventBuilder = with(key, value)

    fun add(key: String, value: Any): TrackEventBuilder = with(key, value)

    fun put(key: String, value: Any): TrackEventBuilder = with(key, value)

    /**
     * 添加一个Map
     *
     */
    fun withProperties(props: Map<String, Any>): TrackEventBuilder {
        // Keys already present are overwritten by those in props.
        properties.putAll(props)
        return this
    }

    /**
     * 异步发送消息
     *
     */
    fun track() =
        Track.trackAsyncWithProperties(eventName, properties)

    fun report() = track()

    fun send() = track()

    /**
     * 同步发送消息
     *
     */
    fun trackSync() =
        Track.trackSyncWithProperties(eventName, properties)

    //region Dispatch

    /**
     * 异步发送消息
     *
     * @param handlerNames 目标链路的名称
     */
    fun trackAsyncTo(vararg handlerNames: String) =
        Track.dispatchWithProperties(eventName, properties, *handlerNames)

    /**
     * 异步发送消息
     *
     */
    fun trackAsyncToServer() =
        Track.dispatchWithProperties(
            eventName,
            properties,
            "Server"
        )

    /**
     * 同步发送消息
     *
     */
    fun trackSyncToServer() =
        Track.dispatchWithProperties(
            eventName,
            properties,
            "Server",
            async = false
        )

    /**
     * 同步发送消息
     *
     * @param handlerNames 目标链路的名称
     */
    fun trackSyncTo(vararg handlerNames: String) =
        Track.dispatchWithProperties(eventName, properties, *handlerNames, async = false)

    /**
     * 异步发送消息
     *
     */
    fun trackAsyncToUmeng() =
        Track.dispatchWithProperties(
            eventName,
            properties,
            "Umeng"
        )

    /**
     * 同步发送消息
     *
     */
    fun trackSyncToUmeng() =
        Track.dispatchWithProperties(
            eventName,
            properties,
            "Umeng",
            async = false
        )

    //endregion Dispatch
}
