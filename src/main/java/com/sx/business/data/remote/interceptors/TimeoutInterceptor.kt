/*
 * Lets a caller set per-request connect, read and write timeouts in milliseconds through three
 * custom headers. Each header overrides the chain's current value, and the headers are stripped
 * before the request goes on. The chosen timeouts apply to this call only.
 */
package com.sx.business.data.remote.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TimeoutInterceptor : Interceptor {
    companion object {
        const val HEADER_CONNECT_TIMEOUT = "X-Connect-Timeout"
        const val HEADER_READ_TIMEOUT = "X-Read-Timeout"
        const val HEADER_WRITE_TIMEOUT = "X-Write-Timeout"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        
        // 从请求头中获取超时时间，如果没有则使用默认值
        val connectTimeout = request.header(HEADER_CONNECT_TIMEOUT)?.toIntOrNull()
            ?: chain.connectTimeoutMillis()
        // toIntOrNull also treats a malformed value such as "5s" or "5000ms" as absent.
        val readTimeout = request.header(HEADER_READ_TIMEOUT)?.toIntOrNull()
            ?: chain.readTimeoutMillis()
        val writeTimeout = request.header(HEADER_WRITE_TIMEOUT)?.toIntOrNull()
            ?: chain.writeTimeoutMillis()

        // 移除自定义头
        val newRequest = request.newBuilder()
            .removeHeader(HEADER_CONNECT_TIMEOUT)
            .removeHeader(HEADER_READ_TIMEOUT)
            .removeHeader(HEADER_WRITE_TIMEOUT)
            .build()

        // The with*Timeout calls return a new chain, so all three must be chained before proceed.
        return chain
            .withConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .withReadTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .withWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .proceed(newRequest)
    }
}
