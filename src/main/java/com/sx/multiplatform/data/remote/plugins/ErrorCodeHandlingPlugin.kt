/*
 * Ktor plugin configured through ErrorCodeHandlingConfig. The listeners added to that config
 * before installation are the ones notified, and response bodies are read only to decide whether
 * to notify them.
 */
package com.sx.multiplatform.data.remote.plugins

import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.base.net.BaseResponse
import io.ktor.client.plugins.api.ClientPlugin
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonElement

class ErrorCodeHandlingConfig {
    val listeners: MutableList<ErrorCodeHandlingListener> = mutableListOf()
}

/*
    ErrorCodeHandlingPlugin：2xx 响应的 code 不是 "200" 时通知监听器（code、响应、请求地址）。
 */
private val ErrorCodeHandlingPlugin = createClientPlugin("ErrorCodeHandlingPlugin", ::ErrorCodeHandlingConfig) {
    // The list is copied once when the plugin is installed, so listeners added to the config
    // afterwards are not called.
    val listeners = pluginConfig.listeners.toList()
    onResponse { response ->
        if (!response.status.isSuccess()) return@onResponse
        // Bodies that are not the JSON envelope pass through without a report.
        val baseResponse = try {
            JsonUtil.json.decodeFromString<BaseResponse<JsonElement>>(response.bodyAsText())
        } catch (e: Exception) {
            null
        } ?: return@onResponse
        val code = baseResponse.code ?: return@onResponse
        // Compared as a string, so only exactly "200" passes silently. For example, "500" or "0"
        // notifies every listener, while a missing code returned earlier without a report.
        if (code != "200") {
            val url = response.call.request.url.toString()
            listeners.forEach { it.onErrorCode(code, baseResponse, url) }
        }
    }
}

fun getErrorCodeHandlingPlugin(): ClientPlugin<ErrorCodeHandlingConfig> {
    return ErrorCodeHandlingPlugin
}
