/*
 * Reports each HTTP exchange of a Ktor client to the native layer through NativeEventBus.
 * onRequest stamps a start time into the request attributes and dispatches a request event.
 * onResponse reads that stamp back to compute the duration and dispatches status, body and
 * optional headers. Both hooks share one config and URL filter; responses also pass a status-code
 * filter.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package com.sx.multiplatform.data.remote.plugins

import com.sx.multiplatform.base.communication.NativeEventBus
import com.sx.multiplatform.base.communication.NativeEventType
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.isDebugOrFirstLaunch
import com.sx.multiplatform.base.multiplatform.Devices_androidKt.isEmulator
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.bodyAsText
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.typeInfo
import kotlin.time.Clock

// Private plugin instance
private val NetworkNotificationPlugin = createClientPlugin("NetworkNotificationPlugin") {
    // Fetched once when the plugin body runs, not per request; both hooks close over this value.
    val config = NetworkNotificationConfigManager.getConfig()
    val requestStartTimeKey = AttributeKey<Long>(
        name = "RequestStartTime",
        type = typeInfo<Long>() // 添加类型信息
    )
    // Intercept request
    onRequest { request, _ ->
        val url = request.url.toString()
        // 统一存入 attributes（使用 request 而非 call）
        val requestStartTime = Clock.System.now().toEpochMilliseconds()
        // Stored before the URL filter runs, so every request, filtered or not, carries a start
        // time for the response hook.
        request.attributes.put(
            key = requestStartTimeKey,
            value = requestStartTime
        )
        logNetworkEvent("Request started: $url")
        // 应用 URL 过滤器
        if (config.urlFilter?.invoke(url) == false) {
            logNetworkEvent("Request filtered out by URL filter: $url")
            return@onRequest
        }
        // 构建请求事件数据
        val eventData = buildMap<String, Any?> {
            put("url", url)
            put("method", request.method.value)
            put("timestamp", requestStartTime)
            if (config.includeHeaders) {
                // Multi-valued headers are joined with commas, e.g. Accept [a, b] becomes "a,b".
                put("headers", request.headers.entries().associate { entry ->
                    entry.key to entry.value.joinToString(",")
                })
            }
        }
        logNetworkEvent("Sending network request notification: ${request.method.value} $url")
        // Notify native layer about the request
        NativeEventBus.dispatch<Any>(
            action = NativeEventType.NotifyNetworkRequest,
            params = eventData
        )
    }
    // Intercept response
    onResponse { response ->
        // 通过 call.attributes 获取请求开始时间
        val call = response.call
        // Without a stored start time the fallback is 0, so the duration equals the current epoch
        // milliseconds.
        val requestStartTime = call.attributes.getOrNull(requestStartTimeKey) ?: 0L
        // Example: a start of 1000 ms and a current time of 1250 ms give a duration of 250.
        val duration = Clock.System.now().toEpochMilliseconds() - requestStartTime
        val url = call.request.url.toString()
        val statusCode = response.status.value
        logNetworkEvent("Response received: $url - Status: $statusCode - Duration: ${duration}ms")
        // 应用过滤器
        if (config.urlFilter?.invoke(url) == false) {
            logNetworkEvent("Response filtered out by URL filter: $url")
            return@onResponse
        }
        // Checked after the URL filter, so a response must pass both checks to be dispatched.
        if (config.statusCodeFilter?.invoke(statusCode) == false) {
            logNetworkEvent("Response filtered out by status code filter: $statusCode")
            return@onResponse
        }
        // 读取响应体
        val responseBody = try {
            response.bodyAsText() // 注意：可能需处理非文本响应
        } catch (e: Exception) {
            "Error reading response body: ${e.message}"
        }
        logNetworkEvent("Response body: $responseBody")
        val eventData = buildMap<String, Any?> {
            put("url", url)
            put("method", call.request.method.value)
            put("statusCode", statusCode)
            put("duration", duration)
            // This is the response time, while the request event's timestamp is the start time.
            put("timestamp", Clock.System.now().toEpochMilliseconds())
            put("responseBody", responseBody)
            if (config.includeHeaders) {
                put("headers", response.headers.entries().associate { it.key to it.value.joinToString(",") })
            }
        }
        logNetworkEvent("Sending network response notification with eventData: $eventData")
        NativeEventBus.dispatch<Any>(
            action = NativeEventType.NotifyNetworkResponse,
            params = eventData
        )
    }
}
/**
 * Get the network notification plugin instance
 * @return Plugin instance to be installed in HttpClient
 */
fun getNetworkNotificationPlugin(): ClientPlugin<Unit> {
    // Returns the same top-level instance on every call.
    return NetworkNotificationPlugin
}
private fun logNetworkEvent(message: String) {
    // Messages print only when both checks pass and are dropped otherwise.
    if (isEmulator() && isDebugOrFirstLaunch()) {
        var logsString = "[network-notification] $message"
        println(logsString) // Output via println
    }
}
