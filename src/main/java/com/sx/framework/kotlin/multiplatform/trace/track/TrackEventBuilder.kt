package com.sx.framework.kotlin.multiplatform.trace.track

/**
 * 消息发送的构造器
 *
 */
class TrackEventBuilder(private val eventName: String) {

    /**
     * Async sends pass a copy of this map, so later with() calls do not change what an async
     * handler sees; sync sends pass the map itself.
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
        Track.trackAsyncWithProperties(eventName, properties.toMutableMap())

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
        Track.dispatchWithProperties(eventName, properties.toMutableMap(), *handlerNames)

    /**
     * 异步发送消息
     *
     */
    fun trackAsyncToServer() =
        Track.dispatchWithProperties(
            eventName,
            properties.toMutableMap(),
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
            properties.toMutableMap(),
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
