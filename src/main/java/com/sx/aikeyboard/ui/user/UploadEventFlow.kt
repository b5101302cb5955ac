/*
 * Passes on only the QiNiuUploadResult events from an upstream event flow and drops all others.
 */
package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.multiplatform.QiNiuUploadResult
import com.sx.multiplatform.base.communication.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传事件过滤流
 *
 * 【业务流程】
 * 从事件总线中过滤出头像上传结果事件
 *
 * 【处理逻辑】
 * 1. 监听事件总线流
 * 2. 过滤出 QiNiuUploadResult 类型的事件
 * 3. 原样发送到下游
 */
class UploadEventFlow(private val upstream: Flow<Event>) : Flow<Event> {

    /**
     * 收集过滤后的事件
     */
    override suspend fun collect(collector: FlowCollector<Event>) {
        // 监听上游事件流
        upstream.collect { event ->
            // 过滤出头像上传结果事件
            if (event is QiNiuUploadResult) {
                // The events keep their Event type here; UploadResultFlow casts them afterwards.
                collector.emit(event)
            }
        }
    }
}
