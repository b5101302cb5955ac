/*
 * Builds the app's shared Ktor HttpClient as a Koin singleton and supplies its logging and
 * auth-token helpers. The client installs JSON content negotiation and a JSON default content
 * type. It then installs the time-sync, common-body, error-code, signature and
 * network-notification plugins, with logging last, in the sequence shown. Log output goes through
 * logChunked, which splits long messages into tagged pieces of at most 2000 characters. The
 * signature plugin gets its token from getUserToken, which reads the stored user record from the
 * MMKV-backed settings.
 */
package com.sx.multiplatform.data

import com.sx.framework.kotlin.multiplatform.trace.log.Log
import com.sx.multiplatform.base.JsonUtil
import com.sx.multiplatform.base.multiplatform.Networks_androidKt.getNetworkKey
import com.sx.multiplatform.base.multiplatform.Apps_androidKt.isDebug
import com.sx.multiplatform.data.model.toDomain
import com.sx.multiplatform.data.model.user.UserEntity
import com.sx.multiplatform.data.remote.plugins.GlobalErrorHandlingManager
import com.sx.multiplatform.data.remote.plugins.getCommonBodyPlugin
import com.sx.multiplatform.data.remote.plugins.getErrorCodeHandlingPlugin
import com.sx.multiplatform.data.remote.plugins.getNetworkNotificationPlugin
import com.sx.multiplatform.data.remote.plugins.getSignaturePlugin
import com.sx.multiplatform.data.remote.plugins.getTimeSyncPlugin
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import org.koin.core.module.Module
import org.koin.dsl.module

private const val MAX_LOG_LENGTH = 2000 // Maximum length of a single log chunk

// Logs a message through the chunked logger
fun logMessage(tag: String, message: String) {
    logChunked(tag, message)
}

// Helper function to split long strings into chunks
fun logChunked(tag: String, message: String) {
    if (message.length <= MAX_LOG_LENGTH) {
        Log.d(tag, message)
    } else {
        // Example: a 4500-character message becomes chunks of 2000, 2000 and 500 characters,
        // logged under tags such as "[app-network 1/3]".
        val chunks = message.chunked(MAX_LOG_LENGTH)
        chunks.forEachIndexed { index, chunk ->
            val chunkTag = if (chunks.size > 1) "[$tag ${index + 1}/${chunks.size}]" else tag
            Log.d(chunkTag, chunk)
        }
    }
}

@JvmField val networkModule = module {
    // Koin creates this client once, on first resolution, so values read during install, such as
    // the network key, are captured at that moment.
    single<HttpClient> {
        HttpClient {
            // 1. 序列化
            install(ContentNegotiation) {
                json(JsonUtil.json)
            }
            // 2. 请求默认值
            install(DefaultRequest) {
                contentType(ContentType.Application.Json)
            }
            // 3. 时间同步
            install(getTimeSyncPlugin())

            // 4. 通用 body 处理
            install(getCommonBodyPlugin())
            // 5. 错误码处理
            install(getErrorCodeHandlingPlugin()){
                //  添加监听
                val listeners = GlobalErrorHandlingManager.getListeners()
                // This throws while the client is being created, so GlobalErrorHandlingManager
                // must have at least one listener registered before the HttpClient is first
                // injected.
                if (listeners.isEmpty()) {
                    error("ErrorCodeHandlingListener is empty")
                }
                listeners.let {
                    this.listeners.addAll(it)
                }
            }
            // 6. 签名
            install(getSignaturePlugin()) {
                // The lambda rereads settings each time the plugin invokes it, so a token saved
                // after the client was built is still picked up.
                tokenProvider = { getUserToken() }
                secretKey = getNetworkKey()
            }
            // 7. 耗时、弱网监听
            install(getNetworkNotificationPlugin())
            // 8. 日志打印
            install(Logging) {
                logger = object : Logger {
                    override fun log(message: String) {
                        logMessage("app-network", message)
                    }
                }

                // 仅调试包输出请求头和正文，其余只记录请求行与状态
                level = if (isDebug()) LogLevel.ALL else LogLevel.INFO
            }
        }
    }
}

fun getUserToken(): String? {
    // Returns null if no "user_info" entry exists; a stored value that fails to decode as
    // UserEntity throws instead.
    val userJson = getSettings().getStringOrNull("user_info")
    val userInfo = userJson?.let {
        JsonUtil.json.decodeFromString<UserEntity>(it).toDomain()
    }

    return userInfo?.token
}

fun getNetworkModule(): Module {
    return networkModule
}
