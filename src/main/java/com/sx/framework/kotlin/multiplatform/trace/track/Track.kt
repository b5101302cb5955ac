package com.sx.framework.kotlin.multiplatform.trace.track

/**
 * 全局链路
 *
 */
object Track {

    /**
     * All calls go through this one shared manager, so every caller sees and changes the same
     * handler list.
     */
    private val manager = TrackManager.obtainInstance()

    //region Clear

    /**
     * 清除链路
     *
     */
    fun clearHandlers() = manager.clear()

    //endregion Clear

    //region Async

    /**
     * 异步发送消息
     *
     * @param eventName 名称
     */
    fun trackAsync(eventName: String) =
        manager.dispatchToAll(eventName, TrackStrategy.ASYNC)

    /**
     * 异步发送消息
     *
     * @param eventName  名称
     * @param properties 内容
     */
    fun trackAsyncWithProperties(
        eventName: String,
        properties: Map<String, Any>,
    ) =
        manager.dispatchAllWithProperties(
            eventName,
            properties,
            TrackStrategy.ASYNC
        )

    //endregion Async


    //region Sync

    /**
     * 同步发送消息
     *
     * @param eventName 名称
     */
    fun trackSync(eventName: String) =
        manager.dispatchToAll(eventName, TrackStrategy.SYNC)

    /**
     * 同步发送消息
     *
     * @param eventName  名称
     * @param properties 内容
     */
    fun trackSyncWithProperties(
        eventName: String,
        properties: Map<String, Any>,
    ) =
        manager.dispatchAllWithProperties(
            eventName,
            properties,
            TrackStrategy.SYNC
        )

    //endregion Sync

    //region Dispatch

    /**
     * 消息转发
     *
     * @param eventName    名称
     * @param properties   内容
     * @param handlerNames 目标链路的名称
     * @param async        true:异步，false:同步, default:true
     */
    fun dispatchWithProperties(
        eventName: String,
        properties: Map<String, Any>,
        vararg handlerNames: String,
        async: Boolean = true
    ) =
        manager.dispatchToHandlers(
            eventName,
            properties,
            handlerNames.toList(),
            if (async) TrackStrategy.ASYNC else TrackStrategy.SYNC
        )

    /**
     * 消息转发
     *
     * @param eventName    名称
     * @param handlerNames 目标链路的名称
     * @param async        true:异步，false:同步, default:true
     */
    fun dispatch(
        eventName: String,
        vararg handlerNames: String,
        async: Boolean = true
    ) =
        manager.dispatch(
            eventName,
            handlerNames.toList(),
            if (async) TrackStrategy.ASYNC else TrackStrategy.SYNC
        )

    //endregion Dispatch

    //region Else

    /**
     * 获取全局链路的名称
     *
     */
    fun getHandlerNames(): List<String> =
        manager.getHandlers().map { it.name }

    /**
     * 添加消息处理
     *
     */
    fun addHandlers(vararg handlers: TrackHandler) {
        // A handler whose name is already registered is skipped, so the first one added under a
        // name stays.
        return manager.addHandlers(*handlers)
    }

    /**
     * 添加消息处理
     *
     */
    fun addHandler(handler: TrackHandler) {
        // If a handler with the same name exists, this call does nothing; it does not replace the
        // old one.
        return manager.addHandler(handler)
    }

    /**
     * 移除消息处理
     *
     */
    fun removeHandler(handlerName: String) {
        // Removes every handler with this name; an unknown name changes nothing.
        return manager.removeHandler(handlerName)
    }
    //endregion Else
}
