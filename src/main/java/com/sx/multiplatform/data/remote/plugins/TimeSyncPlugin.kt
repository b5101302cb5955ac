/*
 * Defines a Ktor client plugin that does nothing at request time; on each response it parses the
 * X-Server-Time header as a Long, which is null if the header is missing or not a number.
 */
package com.sx.multiplatform.data.remote.plugins

import io.ktor.client.plugins.api.createClientPlugin

/*
    TimeSyncPlugin：在响应阶段读取 X-Server-Time 头（毫秒数字符串）。
 */
private val TimeSyncPlugin = createClientPlugin("TimeSyncPlugin") {
    onRequest { req, content ->
        // 请求阶段无需处理
    }
    onResponse { response ->
        // 读取自定义 header X-Server-Time，按毫秒数字符串解析
        val xServerTime = response.headers["X-Server-Time"]
        xServerTime?.toLongOrNull()
    }
}

fun getTimeSyncPlugin() = TimeSyncPlugin
