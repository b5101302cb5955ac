/*
 * Casts each upstream event to QiNiuUploadResult and emits it to the collector.
 */
package com.sx.aikeyboard.ui.user

import com.sx.aikeyboard.multiplatform.QiNiuUploadResult
import com.sx.multiplatform.base.communication.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 头像上传结果转换流
 *
 * 【业务流程】
 * 将已过滤的事件转换为头像上传结果
 *
 * 【处理逻辑】
 * 1. 监听上游事件流
 * 2. 将每个事件转换为 QiNiuUploadResult 类型
 * 3. 发送到下游
 */
class UploadResultFlow(private val upstream: Flow<Event>) : Flow<QiNiuUploadResult> {
    override suspend fun collect(collector: FlowCollector<QiNiuUploadResult>) {
        // The cast throws for any other event type, so the upstream must already be filtered, as
        // UploadEventFlow does.
        upstream.collect { event ->
            collector.emit(event as QiNiuUploadResult)
        }
    }
}
